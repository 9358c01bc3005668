/*
 * Supplies a RecyclerView of menu rows, each a text label with an icon, chosen by the signed-in
 * user's type. The constructor fills two parallel fields by calling getMenu_Others_New: menu holds
 * the labels and menu_icon holds the drawable resource ids. That method picks per-role arrays from
 * Constants and, for some roles, drops entries based on the MT_MENU preference flag.
 * onBindViewHolder reads both lists at the same position, so they must keep the same order. A tap
 * on a row reports that row's label to the MenuListener passed to the constructor.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.Constants;
import com.galdarix.hmisempower.winit.dataobject.MenuClassDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * menu and menu_icon are built in the constructor and then read on every bind and count; any later
 * call that reassigns them changes what the list shows.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyHolder> {

    /**
     * Row labels in display order; its size is the item count, and its strings are what
     * MenuListener receives.
     */
    ArrayList<String> menu;
    /**
     * Drawable resource ids matched to menu by index: menu_icon.get(i) is the icon for
     * menu.get(i).
     */
    ArrayList<Integer> menu_icon;
    /**
     * Position of the last tapped row, starting at the first row; the click handler sets it just
     * before the rebind.
     */
    int row_index = 0;
    Context context;
    /**
     * Must be non-null: it is called on every tap with no check, and the click runs later, outside
     * the try in onBindViewHolder.
     */
    MenuListener menuListener;


    /**
     * Builds the menu lists at once, so the user type must already be stored in UserPref when the
     * adapter is created. The MenuClassDO list that getMenu_Others_New returns is dropped here;
     * the constructor uses only its effect on menu and menu_icon.
     */
    public MenuAdapter(MenuListener menuListener) {
        this.menuListener = menuListener;

        // If the role lookup throws, menu stays the empty list assigned at the start of
        // getMenu_Others_New, so the adapter shows zero rows instead of crashing.
        getMenu_Others_New();

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates nav_list_item with attachToRoot false because RecyclerView attaches the row
        // itself; viewType is ignored since every row uses this one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_list_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        try {
            // Label and icon are both read at the same position, which is why the two lists must
            // stay aligned.
            holder.tv_title.setText(menu.get(position));
            // Glide loads the Integer as a drawable resource id; a new into() on the same
            // ImageView replaces any earlier request, so a recycled row does not end up showing a
            // previous row's icon.
            Glide.with(holder.itemView.getContext())
                    .load(menu_icon.get(position))
                    .into(holder.iv_icon);

            // The listener captures position as it was at bind time; on a tap the label is read
            // again from menu at that index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores the tapped row, then notifyDataSetChanged makes RecyclerView rebind
                    // every visible row, which also refreshes each row's captured position.
                    row_index = position;
                    notifyDataSetChanged();

                    // The listener gets the label string, not the index; for example, tapping the
                    // third row passes menu.get(2).
                    menuListener.onItemClick(menu.get(position));

                }
            });



            // Each bind resets the background to transparent, so a recycled view keeps no colour
            // from a row it showed before.
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            // A failure on one row, such as a position past the end of menu_icon, is only printed,
            // not sent to Crashlytics as in the builders, and that row stays partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows menu alone; rows beyond the length of menu_icon throw in
        // onBindViewHolder and are caught there.
        return menu.size();
    }

    /**
     * Caches the title and icon views of one nav_list_item row, so a bind does not search the view
     * tree again.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_icon;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in nav_list_item; otherwise findViewById returns null and the
            // first bind throws into its catch.
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
    /**
     * Fills menu and menu_icon from the per-role main-menu arrays in Constants, keyed by the
     * upper-cased user type. Unlike getMenu_Others_New it builds no MenuClassDO list and returns
     * nothing.
     */
    private void getMenu() {

        try {

            // Starting from empty lists means that if the switch throws, both fields are empty
            // rather than left over from an earlier call.
            menu = new ArrayList<>();
            menu_icon = new ArrayList<>();

            // toUpperCase makes the match case-insensitive, so a stored type of "asm" selects the
            // ASM case; a null type throws here and the catch leaves both lists empty.
            switch (UserPref.i().getUserType().toUpperCase()) {

                case "ZH":
                    // Copying into a new ArrayList gives a resizable list; the list from
                    // Arrays.asList is fixed-size and would throw on the remove calls in the ASM
                    // and SOC branches.
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ZH));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ZH));
                    break;
                case "PM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_PM));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_PM));
                    break;
                case "ISD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ISD));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ISD));
                    break;
                case "BME":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_BME));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_BME));
                    break;
                case "BSM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_BSM));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_BSM));
                    break;
                case "STATE HEAD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_SH));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_SH));
                    break;
                case "BM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_BM));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_BM));
                    break;
                case "M'DISE":
                    // getting merchandiser menu list
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_MERCHANT));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_MERCHANT));
                    break;
                case "RSO":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_RSO));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_RSO));
                    break;
                case "ASM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ASM));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ASM));
                    // hide the market mapping entries that don't match the MT_MENU flag; icons are removed by position
                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){
                        // menu.remove with a String deletes the first element equal to that label,
                        // matching by content rather than position.
                        menu.remove("Universe Market Mapping");
                        // An int literal selects remove(int index) over remove(Object), so this
                        // deletes the icon at position 11, not an icon whose id is 11; every later
                        // icon then moves down one place.
                        menu_icon.remove(11);
                        menu.remove("Universe Market List");
                        menu_icon.remove(12);
                    }else {
                        menu.remove("Universe Market Mapping RRC MT");
                        menu_icon.remove(13);
                        menu.remove("Universe RRC MT List");
                        menu_icon.remove(14);
                    }

                    break;
                case "SOC":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_SOC));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_SOC));

                    // When MT_MENU is set both SOC lists stay whole; when it is not, the two RRC
                    // MT labels and two icons are dropped.
                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){

                    }else {
                        menu.remove("Universe Market Mapping RRC MT");
                        menu.remove("Universe RRC MT List");
                        // Removing position 13 before 12 keeps position 12 pointing at the icon it
                        // held at first, since a removal shifts only the items after it.
                        menu_icon.remove(13);
                        menu_icon.remove(12);
                    }

                    break;
                case "ZONAL TRAINER":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ZT));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ZT));
                    break;
                case "REGIONAL TRAINER":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_REGIONAL_TRAINER));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_REGIONAL_TRAINER));
                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){

                    } else {

                    }

                    break;
                case "TRAINER HEAD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_TH));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_TH));
                    break;
                case "INST":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_INST));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_INST));
                    break;
                case "ADMINISTRATOR":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ADMIN));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ADMIN));
                    break;
                case "HO":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_HO));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_HO));
                    break;
                case "SOD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_SOD));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_SOD));
                    break;
                // Any user type not listed above falls back to the MENU_OTHER label and
                // MENU_ICONS_OTHER icon arrays.
                default:
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_OTHER));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICONS_OTHER));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The error is both printed and reported to Crashlytics; the fields keep whatever they
            // were last assigned before the failure.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    /**
     * Same role lookup over the same main-menu arrays as getMenu, except that the ASM case keeps
     * its full lists with no MT_MENU filtering; SOC still drops its two RRC MT entries when the
     * flag is off.
     */
    private void getMenu_New() {

        try {

            menu = new ArrayList<>();
            menu_icon = new ArrayList<>();

            // Upper-casing makes the match case-insensitive; a null user type throws here and
            // leaves both fields as the empty lists set just above.
            switch (UserPref.i().getUserType().toUpperCase()) {

                case "ZH":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ZH));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ZH));
                    break;
                case "PM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_PM));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_PM));
                    break;
                case "ISD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ISD));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ISD));
                    break;
                case "BME":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_BME));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_BME));
                    break;
                case "BSM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_BSM));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_BSM));
                    break;
                case "STATE HEAD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_SH));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_SH));
                    break;
                case "BM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_BM));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_BM));
                    break;
                case "M'DISE":
                    // getting merchandiser menu list
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_MERCHANT));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_MERCHANT));
                    break;
                case "RSO":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_RSO));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_RSO));
                    break;
                case "ASM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ASM));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ASM));
                    break;
                case "SOC":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_SOC));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_SOC));

                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){

                    }else {
                        menu.remove("Universe Market Mapping RRC MT");
                        menu.remove("Universe RRC MT List");
                        // Icons are removed from the highest position first, so deleting 13 does
                        // not move the icon at 12.
                        menu_icon.remove(13);
                        menu_icon.remove(12);
                    }
                    break;
                case "ZONAL TRAINER":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ZT));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ZT));
                    break;
                case "REGIONAL TRAINER":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_REGIONAL_TRAINER));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_REGIONAL_TRAINER));
                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){

                    } else {

                    }
                    break;
                case "TRAINER HEAD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_TH));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_TH));
                    break;
                case "INST":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_INST));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_INST));
                    break;
                case "ADMINISTRATOR":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ADMIN));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ADMIN));
                    break;
                case "HO":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_HO));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_HO));
                    break;
                case "SOD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_SOD));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_SOD));
                    break;
                // Unlisted types get the MENU_OTHER arrays, as in getMenu.
                default:
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_OTHER));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICONS_OTHER));
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Selects the role's OTHERS arrays, stores them in menu and menu_icon for the adapter to show,
     * and also returns them paired as MenuClassDO objects in the same order. Calling it again
     * replaces the displayed lists, and this method does not notify the adapter.
     */
    public ArrayList<MenuClassDO> getMenu_Others_New(){

        // Returned even when an exception occurs, holding whatever pairs were added before it,
        // possibly none.
        ArrayList<MenuClassDO> menuClassDOS = new ArrayList<>();

        try {

            menu = new ArrayList<>();
            menu_icon = new ArrayList<>();

            // Matching is on the upper-cased type; a null type throws here, the catch records it,
            // and both fields stay empty.
            switch (UserPref.i().getUserType().toUpperCase()) {

                case "ZH":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ZH_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ZH_OTHERS));
                    break;
                case "PM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_PM_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_PM_OTHERS));
                    break;
                case "ISD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ISD_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ISD_OTHERS));
                    break;
                case "BME":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_BME_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_BME_OTHERS));
                    break;
                case "BSM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_BSM_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_BSM_OTHERS));
                    break;
                case "STATE HEAD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_SH_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_SH_OTHERS));
                    break;
                case "BM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_BM_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_BM_OTHERS));
                    break;
                case "M'DISE":
                    // getting merchandiser menu list
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_MERCHANT_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_MERCHANT_OTHERS));
                    break;
                case "RSO":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_RSO_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_RSO_OTHERS));
                    break;
                case "ASM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ASM_OTHERS));
                    // The lists are copied into ArrayLists because the MT_MENU filtering below
                    // removes items from them, which a fixed-size Arrays.asList list would refuse.
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ASM_OTHERS));
                    // hide the market mapping entries that don't match the MT_MENU flag; icons are removed by position
                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){
                        menu.remove("Universe Market Mapping");
                        menu_icon.remove(4);
                        menu.remove("Universe Market List");
                        menu_icon.remove(5);
                    }else {
                        menu.remove("Universe Market Mapping RRC MT");
                        // remove(2) is called twice: after the first call the icon that was at
                        // position 3 moves to 2, so the pair removes the icons first found at
                        // positions 2 and 3.
                        menu_icon.remove(2);
                        menu.remove("Universe RRC MT List");
                        menu_icon.remove(2);
                    }
                    break;
                case "SOC":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_SOC_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_SOC_OTHERS));

                    // With MT_MENU set, the SOC lists are kept unchanged; otherwise the two RRC MT
                    // labels are removed by text and two icons by position.
                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){

                    }else {
                        menu.remove("Universe Market Mapping RRC MT");
                        menu.remove("Universe RRC MT List");
                        menu_icon.remove(1);
                        menu_icon.remove(2);
                    }
                    break;
                case "ZONAL TRAINER":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ZT_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ZT_OTHERS));
                    break;
                case "REGIONAL TRAINER":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_RT_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_RT_OTHERS));
                    if(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU")){

                    } else {

                    }
                    break;
                case "TRAINER HEAD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_TH_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_TH_OTHERS));
                    break;
                case "INST":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_INST_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_INST_OTHERS));
                    break;
                case "ADMINISTRATOR":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_ADMIN_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_ADMIN_OTHERS));
                    break;
                case "HO":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_HO_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_HO_OTHERS));
                    break;
                case "SOD":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_SOD_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_SOD_OTHERS));
                    break;
                // PGH, PRESIDENT, NSH and RPM have their own menus only in this method; getMenu
                // and getMenu_New send these types to their default case.
                case "PGH":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_PGH_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_PGH_OTHERS));
                    break;
                case "PRESIDENT":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_PRESIDENT_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_PRESIDENT_OTHERS));
                    break;
                case "NSH":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_NSH_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_NSH_OTHERS));
                    break;
                case "RPM":
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_RPM_OTHERS));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICON_RPM_OTHERS));
                    break;
                default:
                    // The default uses MENU_OTHER and MENU_ICONS_OTHER, the same arrays as the
                    // default in the other two builders.
                    menu = new ArrayList<String>(Arrays.asList(Constants.MENU_OTHER));
                    menu_icon = new ArrayList<Integer>(Arrays.asList(Constants.MENU_ICONS_OTHER));
            }

            // A role whose array is empty gives an empty result list, and the adapter then shows
            // no rows.
            if(menu != null && menu.size() > 0){
                // Pairs by index, label i with icon i; if menu_icon is shorter, get(i) throws, the
                // catch records it, and the pairs built up to then are returned.
                for(int i = 0; i < menu.size(); i++ ){
                    MenuClassDO menuClassDO = new MenuClassDO();
                    menuClassDO.menuName = menu.get(i);
                    menuClassDO.menu_icon = menu_icon.get(i);
                    menuClassDOS.add(menuClassDO);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Reported to Crashlytics as well as printed, so a failed menu build on a device is
            // still recorded.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Each call returns a new list; changing it does not change the rows on screen, which come
        // from menu and menu_icon.
        return menuClassDOS;
    }

    /**
     * Callback for row taps; its one method receives the tapped row's label text, not its
     * position.
     */
    public interface MenuListener{
        void onItemClick(String item);
    }

}
