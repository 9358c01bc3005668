/*
 * For each competitor it builds a request row with company, dealer, user and PJP ids, and a
 * matching array of 17 counts in FIELD_IDS order. competitorModels, requests and values share
 * indexes, so index i in each describes the same brand. Edits change only values, looked up by the
 * holder's current position. getData is the one place the counts are copied into the requests, and
 * the full list then goes to the listener.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.ASMCompRequest;
import com.galdarix.hmisempower.model.CompetitorModel;

import java.util.ArrayList;

/**
 * Form with one row per competitor brand and one count for each product class: REF (SBS, TM, BMR,
 * DC), WM (FL, TL, SAWM), AC (inverter, fixed speed, WAC), CE (below 42, 42-43, 50 and above), DF,
 * MWO, KA and WH. A REF, WM, AC or CE count can be edited only where the brand's REF, WM, AC or
 * LED flag is set; DF, MWO, KA and WH always can. Every change sends the whole list to the
 * listener.
 */
public class ASMAddCompetetorAdapter extends RecyclerView.Adapter<ASMAddCompetetorAdapter.MyHolder> {
    /**
     * This order ties together the values arrays, the column ranges in isEditable (0-3 REF, 4-6
     * WM, 7-9 AC, 10-12 CE, 13-16 always) and the indexes in getData. Reordering one without the
     * others puts counts into the wrong fields.
     */
    static final int[] FIELD_IDS = {R.id.et_ref_sbs, R.id.et_ref_tm, R.id.et_ref_bmr, R.id.et_ref_dc,
            R.id.et_wm_fl, R.id.et_wm_tl, R.id.et_wm_sawm,
            R.id.et_ac_inverter, R.id.et_ac_fixedSpeed, R.id.et_ac_wac,
            R.id.et_CE42Less, R.id.et_CE4243, R.id.et_CE50Above,
            R.id.et_df, R.id.et_mwo, R.id.et_ka, R.id.et_wh};
    AdditionListener additionListener;
    ArrayList<CompetitorModel> competitorModels;
    /**
     * Created once in the constructor and reused. getData returns this same list, so a caller
     * holds the live rows and sees later changes.
     */
    ArrayList<ASMCompRequest> requests = new ArrayList<>();
    /**
     * The counts of each row, in the order of FIELD_IDS.
     */
    ArrayList<String[]> values = new ArrayList<>();

    /**
     * An empty dealerId keeps the dealer that the server sent with each row.
     */
    public ASMAddCompetetorAdapter(AdditionListener additionListener, ArrayList<CompetitorModel> competitorModels, String dealerId, String pjpId) {
        this.additionListener = additionListener;
        this.competitorModels = competitorModels;
        // Requests and counts are added in the list's order, so both match competitorModels index
        // for index.
        for (CompetitorModel model : competitorModels) {
            ASMCompRequest request = new ASMCompRequest();
            request.setCompanyId(model.getId());
            // With dealerId "" or null, each row keeps its model's own dealer. With "D1", every
            // row gets D1.
            request.setDealerId(TextUtils.isEmpty(dealerId) ? model.getDealerId() : dealerId);
            request.setUserId(UserPref.i().getUserId());
            request.setPJPId(pjpId);
            requests.add(request);
            String[] counts = {model.getREF_SBSQ(), model.getREF_TMQ(), model.getREF_BMRQ(), model.getREF_DCQ(),
                    model.getWM_FLQ(), model.getWM_TLQ(), model.getWM_SAWMQ(),
                    model.getAC_INVERTERQ(), model.getAC_FIXEDSPEEDQ(), model.getAC_WACQ(),
                    model.getCE42LESSQ(), model.getCE4243Q(), model.getCE50ABOVEQ(),
                    model.getDF(), model.getMWO(), model.getKA(), model.getWH()};
            // A missing or empty count is taken as "0".
            for (int i = 0; i < counts.length; i++) {
                if (TextUtils.isEmpty(counts[i])) {
                    counts[i] = "0";
                }
            }
            values.add(counts);
        }
    }

    /**
     * Copies the current counts into the requests and returns the adapter's own list.
     */
    public ArrayList<ASMCompRequest> getData() {
        // All 17 fields of every row are overwritten on each call, so the requests always match
        // values at the moment of the call.
        for (int i = 0; i < requests.size(); i++) {
            ASMCompRequest request = requests.get(i);
            String[] counts = values.get(i);
            request.setREF_SBS(counts[0]);
            request.setREF_TM(counts[1]);
            request.setREF_BMR(counts[2]);
            request.setREF_DC(counts[3]);
            request.setWM_FL(counts[4]);
            request.setWM_TL(counts[5]);
            request.setWM_SAWM(counts[6]);
            request.setAC_INVERTER(counts[7]);
            request.setAC_FIXEDSPEED(counts[8]);
            request.setAC_WAC(counts[9]);
            request.setCE42LESS(counts[10]);
            request.setCE4243(counts[11]);
            request.setCE50ABOVE(counts[12]);
            request.setDF(counts[13]);
            request.setMWO(counts[14]);
            request.setKA(counts[15]);
            request.setWH(counts[16]);
        }
        return requests;
    }

    /**
     * For example, column 8 (AC fixed speed) fails the checks < 4 and < 7, passes < 10 and returns
     * isAC(). Column 13 (DF) passes none of the checks and is always editable.
     */
    private boolean isEditable(CompetitorModel model, int column) {
        if (column < 4) {
            return model.isREF();
        } else if (column < 7) {
            return model.isWM();
        } else if (column < 10) {
            return model.isAC();
        } else if (column < 13) {
            return model.isLED();
        }
        return true;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener gets the loaded counts once, so the totals show before any edit.
        additionListener.onCountUpdate(getData());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_form_asm, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        CompetitorModel model = competitorModels.get(position);
        holder.et_brand.setText(model.getBrandName());
        // Each bind rewrites all 17 fields and their enabled state from values, so a recycled
        // holder never keeps another brand's text or lock.
        for (int i = 0; i < FIELD_IDS.length; i++) {
            holder.fields[i].setText(values.get(position)[i]);
            holder.fields[i].setEnabled(isEditable(model, i));
        }
    }

    @Override
    public int getItemCount() {
        return competitorModels.size();
    }

    /**
     * Called with the full request list once the adapter is set and after every changed count.
     */
    public interface AdditionListener {
        void onCountUpdate(ArrayList<ASMCompRequest> requests);
    }

    /**
     * A holder's watchers are attached once and stay with it across rebinds. At edit time they
     * find their row through getAdapterPosition, not the position the holder was first made for.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView et_brand;
        EditText[] fields = new EditText[FIELD_IDS.length];

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            et_brand = itemView.findViewById(R.id.et_brand);
            for (int i = 0; i < FIELD_IDS.length; i++) {
                // Copied into a final local so that each watcher writes to its own column.
                final int column = i;
                fields[i] = itemView.findViewById(FIELD_IDS[i]);
                fields[i].addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty field counts as "0". Text set while binding equals the stored
                        // count, so only the user's edits reach the listener.
                        String count = s.length() == 0 ? "0" : s.toString();
                        int position = getAdapterPosition();
                        // NO_POSITION means the holder has no current row, and the edit is
                        // dropped. For example, clearing a field that holds "0" gives "0" again
                        // and sends nothing, while typing "5" stores "5" and sends the list.
                        if (position != RecyclerView.NO_POSITION && !count.equals(values.get(position)[column])) {
                            values.get(position)[column] = count;
                            additionListener.onCountUpdate(getData());
                        }
                    }
                });
            }
        }
    }
}
