/*
 * Static helpers for tests of the other roles' screens. rows lays a list out so its row views
 * exist. pjpRow builds one PJP reply row as JSON text. pick chooses an autocomplete entry the way
 * a tap on the dropdown does. photo drives a capture through the camera screen. They keep no
 * state, so tests can call them in any order.
 */
package com.galdarix.hmisempower.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.Screens;

import java.util.ArrayList;
import java.util.List;

/** Reading what the other roles' screens show: the text of a view and the rows of a list. */
public final class OtherRolesScreens {

    /** Lays the list out as a tall screen would and returns its row views. */
    public static List<View> rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Measures at exact sizes because RecyclerView creates child views only for the area it
        // covers. A height of 20000 keeps every row of a test's list on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        // getChildCount counts laid-out rows, not the adapter's items, which is why the layout
        // above comes first.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** A row of the PJP lists (history, today's and monthly), with every key their parsers require. */
    public static String pjpRow(int pjpId, String dealer, String visitDate, String status) {
        // The ids and codes follow pjpId, so distinct ids give distinct rows. For example, pjpId 3
        // gives DealerId 103, SAPCode S3 and PJPCode PJP-3. dealer, visitDate and status are
        // inserted without escaping, so they must hold no quotes or backslashes.
        return "{\"PJPId\":" + pjpId + ",\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Okhla\",\"StateId\":3,"
                + "\"StateName\":\"Delhi\",\"DistrictId\":4,\"DistrictName\":\"South\",\"TownId\":5,\"TownName\":\"Saket\","
                + "\"OutletChannelClassificationId\":1,\"OutletChannelClassificationName\":\"Dealer\",\"OutletBusinessClassificationId\":2,"
                + "\"OutletBusinessClassificationName\":\"A\",\"DealerId\":" + (100 + pjpId) + ",\"SAPCode\":\"S" + pjpId + "\",\"ChannelPartnerName\":\"Star Distributors\","
                + "\"DealerName\":\"" + dealer + "\",\"PJPCode\":\"PJP-" + pjpId + "\",\"UserId\":7,\"UserName\":\"u7\",\"VisitDate\":\"" + visitDate + "\","
                + "\"CurrentDate\":\"13/12/2026\",\"ActiveStatus\":\"" + status + "\",\"ApprovalStatus1\":\"APPROVED\",\"Approved1\":\"Yes\"}";
    }

    /** Picks an entry of an autocomplete list as a tap on its dropdown row does: the text first, then the listener. */
    public static void pick(AutoCompleteTextView field, int position) {
        // A ListView holding the field's adapter is passed as the parent, so a listener that reads
        // the item through the parent finds the same entry.
        ListView rows = new ListView(field.getContext());
        rows.setAdapter(field.getAdapter());
        String chosen = field.getAdapter().getItem(position).toString();
        // Passing false stops the text from filtering the adapter, which would change what the
        // position points to.
        field.setText(chosen, false);
        // Uses the position as the row id. The field must already have an item click listener.
        field.getOnItemClickListener().onItemClick(rows, null, position, position);
    }

    /** Takes a photo through the camera screen that the capture button opens. */
    public static void photo(Activity host, View captureButton) throws Exception {
        captureButton.performClick();
        // After the click, the capture result is delivered for a photo named selfie.jpg.
        Screens.photoTaken(host, "selfie.jpg");
    }
}
