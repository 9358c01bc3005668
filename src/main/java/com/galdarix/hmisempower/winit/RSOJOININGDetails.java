/*
 * Shows one RSO joining record as read-only text. The constructor puts the record and the from
 * flag into the arguments bundle, and onCreateView reads them back before BindData copies each
 * getter into its label. Non-String values are turned into text by string concatenation, and two
 * flag fields are shown as yes or no depending on whether they equal "1".
 */
package com.galdarix.hmisempower.winit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.cyteza.hmis.winit.dataobject.GetSetRSODo;

public class RSOJOININGDetails extends Fragment {
    TextView tvDistributorName, tvDistributorcode,tvrprgs,tvreallocationt3;
    TextView tvCategoryHbyDis, tv_totaldistrictCD, tvTTC, TV_AD, TV_AT, TV_Replacement;
    TextView CR_yes_No, RSO_GS, TV_ARR, TV_PRGS,tv_TRCwithDist,TV_ETDNDHCS ,tv_TNDNDH,TV_ASVC,TV_DMCR,TV_DMDS,tv_RTRSO,TV_NDMERD,TV_NDMNRDN;

    boolean from=false;
    private GetSetRSODo rsoData;
    /**
     * The record arrives through the constructor, which also keeps it in the arguments bundle, so
     * that a screen the system recreates gets it back. It must be non-null, because BindData
     * dereferences it on every line.
     */
    public RSOJOININGDetails(GetSetRSODo gsrsod, boolean from) {
        this.from = from;
        rsoData = gsrsod;
        Bundle args = new Bundle();
        args.putSerializable("rsoData", gsrsod);
        args.putBoolean("from", from);
        setArguments(args);
    }

    /**
     * The framework calls this no-argument constructor when it recreates the fragment, and then
     * restores the arguments bundle that supplies the record.
     */
    public RSOJOININGDetails() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rso_joining_process_details, container, false);
        tvDistributorName = v.findViewById(R.id.tvDistributorName);
        tvDistributorcode = v.findViewById(R.id.tvDistributorcode);
        tvCategoryHbyDis = v.findViewById(R.id.tvCategoryHbyDis);
        tv_totaldistrictCD = v.findViewById(R.id.tv_totaldistrictCD);
        tvTTC = v.findViewById(R.id.tvTTC);
        TV_AD = v.findViewById(R.id.TV_AD);
        TV_AT = v.findViewById(R.id.TV_AT);
        TV_Replacement = v.findViewById(R.id.TV_Replacement);
        tvrprgs = v.findViewById(R.id.tvrprgs);
        CR_yes_No = v.findViewById(R.id.CR_yes_No);
        RSO_GS = v.findViewById(R.id.RSO_GS);
        TV_ARR = v.findViewById(R.id.TV_ARR);
        TV_PRGS = v.findViewById(R.id.TV_PRGS);
        tv_TRCwithDist = v.findViewById(R.id.tv_TRCwithDist);

        TV_ETDNDHCS = v.findViewById(R.id.TV_ETDNDHCS);
        tv_TNDNDH = v.findViewById(R.id.tv_TNDNDH);

        TV_ASVC = v.findViewById(R.id.TV_ASVC);
        TV_DMCR = v.findViewById(R.id.TV_DMCR);
        TV_DMDS = v.findViewById(R.id.TV_DMDS);

        tv_RTRSO = v.findViewById(R.id.tv_RTRSO);
        TV_NDMERD = v.findViewById(R.id.TV_NDMERD);
        TV_NDMNRDN = v.findViewById(R.id.TV_NDMNRDN);
        tvreallocationt3 = v.findViewById(R.id.tvreallocationt3);

        // Reading from the arguments covers both paths, the record-taking constructor and
        // recreation through the empty one.
        if (getArguments() != null) {
            rsoData = (GetSetRSODo) getArguments().getSerializable("rsoData");
            from = getArguments().getBoolean("from");
        }


       // Binding runs before the view is returned, so every label already holds data when the
       // screen first appears.
       BindData();

        return v;
    }

    private void BindData() {
        tvDistributorName.setText(rsoData.getDealername());
        tvDistributorcode.setText(rsoData.getDistributorSAPCode());
        tvCategoryHbyDis.setText(rsoData.getDistributor_Cat());
        // The empty-string prefix turns a non-String value into text, e.g. a count of 12 becomes
        // "12".
        tv_totaldistrictCD.setText(""+rsoData.getTotalDistrict());
        tvTTC.setText (""+rsoData.getTotalTown());
        TV_AD.setText(rsoData.getAdditional_District());
        TV_AT.setText(rsoData.getAdditional_Town());
        TV_Replacement.setText(rsoData.getJoiningType());
        tvrprgs.setText(rsoData.getPre_RSO_GrossSalary());
        CR_yes_No.setText (""+rsoData.getCurrent_RSO());
        RSO_GS.setText(rsoData.getCR_GrossSalary());
        // Only an exact, case-sensitive "1" shows YES; any other string shows NO.
        if (rsoData.getAdditional_RSO().equals("1")){
            TV_ARR.setText("YES");
        }else{
            TV_ARR.setText("NO");
        }
        TV_PRGS.setText(rsoData.getProposed_RSO_GrossSalary());

        tv_TRCwithDist.setText (""+rsoData.getTotal_RSOCountWithDistributor());

        TV_ETDNDHCS.setText(rsoData.getExistingTotal_DealerNetwork());
        tv_TNDNDH.setText(rsoData.getTotalNew_DealerNetwork());

        TV_ASVC.setText(rsoData.getAdditional_NewSupervisor());
        TV_DMCR.setText(rsoData.getDealerManaged_byCurrentRSO());

        TV_DMDS.setText(rsoData.getDealerManaged_byDistributorSR());
        // This test ignores case, and its negative label is "No" rather than the "NO" used for the
        // additional-RSO flag.
        if (rsoData.getRSO_Territory().equalsIgnoreCase("1")){
            tv_RTRSO.setText("YES");
        }else{
            tv_RTRSO.setText("No");
        }
        TV_NDMERD.setText(rsoData.getNoOfDealer_ManagedbyExistingRSO());
        TV_NDMNRDN.setText(rsoData.getNoOfDealer_ManagedbyNewRSO());
        tvreallocationt3.setText(rsoData.getDealerManagedbyDS());
    }


}
