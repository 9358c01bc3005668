/*
 * A RecyclerView adapter that shows a vertical list of menu titles with icons, highlights the last
 * tapped row and passes the tapped title to a MenuListener. It also builds role-specific menus
 * from arrays in Constants, chosen by the user type in UserPref and sometimes trimmed by the
 * MT_MENU preference. The menu and menu_icon fields are shared state: each builder method replaces
 * both lists, and binding and item counting read the same fields. The two lists are parallel, so
 * the title at index i is paired with the icon at index i. The public builders copy those pairs
 * into MenuClassDO objects for their callers.
 */
package com.galdarix.hmisempower.winit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.utils.Constants;
import com.galdarix.hmisempower.winit.dataobject.MenuClassDO;

import java.util.ArrayList;
import java.util.Arrays;

public class MenuAdapterNew extends RecyclerView.Adapter<MenuAdapterNew.MyHolder> {

    /**
     * Titles shown by the adapter; replaced wholesale by every getMenu method, then read by
     * onBindViewHolder and getItemCount.
     */
    ArrayList<String> menu;
    /**
     * Drawable resource ids kept parallel to menu, so the icon at index i belongs to the title at
     * index i.
     */
    ArrayList<Integer> menu_icon;
    Context context;
    /**
     * Position of the highlighted row; it starts at 0, so the first row is highlighted until
     * another row is tapped.
     */
    int row_index = 0;

    /**
     * Receives the tapped title; onClick calls it directly, so it must be assigned before any row
     * can be tapped.
     */
    MenuListener menuListener;

    /**
     * Callers get the title text rather than the position, so they match on the string to decide
     * what to open.
     */
    public interface MenuListener {
        void onItemClick(String menu);
    }

    @Override
    public MenuAdapterNew.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params, and attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_list_item_new, parent, false);
        MyHolder vh = new MyHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MenuAdapterNew.MyHolder holder, int position) {
        // Any exception while binding is only printed, so a row that fails stays partly bound and
        // the list keeps scrolling.
        try {
            holder.tv_title.setText(menu.get(position));
            // The Integer from menu_icon is loaded by Glide as a drawable resource id.
            Glide.with(holder.itemView.getContext()).load(menu_icon.get(position)).into(holder.iv_icon);

            // The listener keeps the position this holder was bound at; every click calls
            // notifyDataSetChanged, which rebinds all rows and refreshes these captured positions.
            final int pos = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // row_index is set before notifyDataSetChanged so the rebind that follows
                    // already sees the new selection; the listener runs last, after the highlight
                    // is updated.
                    row_index = pos;
                    notifyDataSetChanged();
                    menuListener.onItemClick(menu.get(pos));
                }
            });

            // The else branch is required because holders are recycled: without it, a reused view
            // could keep the selection background of the row it last showed.
            if (row_index == position) {
                holder.itemView.setBackgroundResource(R.color.menu_slection);
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // menu must be non-null by the time RecyclerView asks for the count, otherwise this throws
        // NullPointerException.
        return menu.size();
    }



    /**
     * Looks up the title and icon views once per inflated row, so binding does not search the view
     * tree again.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_icon;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }



    /**
     * Fills menu and menu_icon with the main menu for the current user type and returns nothing;
     * only the shared fields change.
     */
    private void getMenu() {
        try {
            // Both fields are emptied first, so if anything below throws before a case assigns
            // them, the adapter is left with two empty lists.
            menu = new ArrayList<>();
            menu_icon = new ArrayList<>();
            // The type is upper-cased, so matching ignores case; any type without a case falls to
            // MENU_OTHER, and a null type throws NullPointerException, which the catch records.
            switch (UserPref.i().getUserType().toUpperCase()) {
                case "RSO":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_RSO));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_RSO));
                    break;
                case "ISD":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ISD));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ISD));
                    break;
                case "ASM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ASM));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ASM));
                    // With MT_MENU set, ASM keeps the RRC MT entries and drops the two Universe
                    // Market ones; when it is not set, the opposite pair is dropped.
                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){
                        // remove with a String removes the first equal entry, or does nothing if
                        // no entry matches.
                        menu.remove("Universe Market Mapping");
                        // An int literal selects ArrayList.remove(int index), so this removes by
                        // position, not by value.
                        menu_icon.remove(11);

                        menu.remove("Universe Market List");
                        menu_icon.remove(12);
                    }else{
                        menu.remove("Universe Market Mapping RRC MT");
                        menu_icon.remove(13);

                        menu.remove("Universe RRC MT List");
                        menu_icon.remove(14);
                    }
                    break;
                case "BM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_BM));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_BM));
                    break;
                case "BSM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_BSM));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_BSM));
                    break;
                case "BME":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_BME));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_BME));
                    break;
                case "TRAINER HEAD":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_TH));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_TH));
                    break;
                case "STATE HEAD":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_SH));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_SH));
                    break;
                case "PM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_PM_NEW));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_PM_NEW));
                    break;
                case "M'DISE":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_MERCHANT));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_MERCHANT));
                    break;
                case "SOC":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_SOC));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_SOC));
                    // For SOC, the two RRC MT entries are dropped only when MT_MENU is not set.
                    if(!SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){
                        menu.remove("Universe Market Mapping RRC MT");
                        menu.remove("Universe RRC MT List");

                        // Index 13 is removed before 12, so removing the higher position does not
                        // shift the lower one.
                        menu_icon.remove(13);
                        menu_icon.remove(12);
                    }
                    break;
                case "ZH":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ZH));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ZH));
                    break;
                case "REGIONAL TRAINER":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_REGIONAL_TRAINER));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_REGIONAL_TRAINER));
                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){

                    }
                    break;
                case "ZONAL TRAINER":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ZT));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ZT));
                    break;
                case "INST":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_INST));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_INST));
                    break;
                case "ADMINISTRATOR":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ADMIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ADMIN));
                    break;
                case "HO":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_HO));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_HO));
                    break;
                case "SOD":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_SOD));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_SOD));
                    break;
                default:
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_OTHER));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICONS_OTHER));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    /**
     * Builds the menu used after a punch-in for the given dealer and returns it as MenuClassDO
     * pairs; the list is never null, and it is empty if the user type lookup fails.
     */
    public ArrayList<MenuClassDO> getMenu_Punchin(GetSetDealer getSetDealerObj) {
        ArrayList<MenuClassDO> punchinMenu = new ArrayList<>();
        try {
            menu = new ArrayList<>();
            menu_icon = new ArrayList<>();
            switch (UserPref.i().getUserType().toUpperCase()) {
                case "RSO":
                    // Only RSO looks at the dealer: a special outlet gets its own punch-in arrays,
                    // and a null dealer throws here and yields an empty result.
                    if(getSetDealerObj.isSpecialOutlet){
                        menu = new ArrayList<>(Arrays.asList(Constants.MENU_RSO_SPECIAL_OUTLET_PUNCHIN));
                        menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_RSO_SPECIAL_OUTLET_PUNCHIN));
                    }else {
                        menu = new ArrayList<>(Arrays.asList(Constants.MENU_RSO_PUNCHIN));
                        menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_RSO_PUNCHIN));
                    }
                    break;
                case "ISD":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ISD_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ISD_PUNCHIN));
                    break;
                case "ASM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ASM_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ASM_PUNCHIN));
                    break;
                case "BM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_BM_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_BM_PUNCHIN));
                    break;
                case "BSM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_BSM_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_BSM_PUNCHIN));
                    break;
                case "BME":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_BME_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_BME_PUNCHIN));
                    break;
                case "TRAINER HEAD":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_TH));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_TH));
                    break;
                case "STATE HEAD":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_SH_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_SH_PUNCHIN));
                    break;
                case "PM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_PM_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_PM_PUNCHIN));
                    break;
                case "M'DISE":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_MERCHANT_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_MERCHANT_PUNCHIN));
                    break;
                case "SOC":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_SOC_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_SOC_PUNCHIN));
                    break;
                case "ZH":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ZH));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ZH));
                    break;
                case "REGIONAL TRAINER":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_RT_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_RT_PUNCHIN));
                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){

                    }
                    break;
                case "ZONAL TRAINER":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ZT_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ZT_PUNCHIN));
                    break;
                case "INST":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_INST_PUNCHIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_INST_PUNCHIN));
                    break;
                case "ADMINISTRATOR":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ADMIN));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ADMIN));
                    break;
                case "HO":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_HO));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_HO));
                    break;
                case "SOD":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_SOD));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_SOD));
                    break;
                default:
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_OTHER));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICONS_OTHER));
                    break;
            }

            // Pairs titles and icons by index; the loop runs over menu, so every title needs an
            // icon at the same position.
            if( menu != null && menu.size()>0) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuClassDO menuClassDO = new MenuClassDO();
                    menuClassDO.menuName = menu.get(i);
                    // If menu_icon has fewer entries than menu, get throws
                    // IndexOutOfBoundsException, and the method returns only the pairs built
                    // before that index.
                    menuClassDO.menu_icon = menu_icon.get(i);
                    punchinMenu.add(menuClassDO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Also returned after a caught exception, in which case it holds whatever pairs were added
        // before the failure.
        return punchinMenu;
    }

    /**
     * Builds the secondary menu. Only ASM and PM have dedicated arrays, and every other user type
     * gets MENU_OTHER; the shared fields are overwritten as a side effect.
     */
    public ArrayList<MenuClassDO> getMenu_Others_New() {
        ArrayList<MenuClassDO> othersMenu = new ArrayList<>();
        try {
            menu = new ArrayList<>();
            menu_icon = new ArrayList<>();
            switch (UserPref.i().getUserType().toUpperCase()) {
                case "ASM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ASM_OTHERS));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ASM_OTHERS));
                    break;
                case "PM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_PM_OTHERS));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_PM_OTHERS));
                    break;
                default:
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_OTHER));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICONS_OTHER));
                    break;
            }

            if( menu != null && menu.size()>0) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuClassDO menuClassDO = new MenuClassDO();
                    menuClassDO.menuName = menu.get(i);
                    menuClassDO.menu_icon = menu_icon.get(i);
                    othersMenu.add(menuClassDO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return othersMenu;
    }

    /**
     * Builds the dashboard menu. Only ASM has a dedicated array and all other types get
     * MENU_OTHER; as in the other builders, menu and menu_icon are overwritten.
     */
    public ArrayList<MenuClassDO> getMenu_Dashboard_New() {
        ArrayList<MenuClassDO> dashboardMenu = new ArrayList<>();
        try {
            menu = new ArrayList<>();
            menu_icon = new ArrayList<>();
            switch (UserPref.i().getUserType().toUpperCase()) {
                case "ASM":
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_ASM_DASHBOARD));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICON_ASM_DASHBOARD));
                    break;
                default:
                    menu = new ArrayList<>(Arrays.asList(Constants.MENU_OTHER));
                    menu_icon = new ArrayList<>(Arrays.asList(Constants.MENU_ICONS_OTHER));
                    break;
            }

            if( menu != null && menu.size()>0) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuClassDO menuClassDO = new MenuClassDO();
                    menuClassDO.menuName = menu.get(i);
                    menuClassDO.menu_icon = menu_icon.get(i);
                    dashboardMenu.add(menuClassDO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return dashboardMenu;
    }

}
