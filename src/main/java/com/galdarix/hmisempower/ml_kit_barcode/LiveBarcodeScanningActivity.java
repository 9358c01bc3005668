// Stand-in for the camera barcode scanner (a device): instead of reading frames it lets the user
// type the scanned text, and returns it as the scanner does, in the "data" extra with RESULT_OK.
package com.galdarix.hmisempower.ml_kit_barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Leaving with back returns RESULT_CANCELED and no "data" extra, the default result of an
 * Activity.
 */
public class LiveBarcodeScanningActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText etBarcode = new EditText(this);
        etBarcode.setHint("Barcode");
        Button btnDone = new Button(this);
        btnDone.setText(android.R.string.ok);
        btnDone.setOnClickListener(v -> {
            // trim drops leading and trailing spaces. An empty field still returns RESULT_OK with
            // "" as the data.
            setResult(RESULT_OK, new Intent().putExtra("data", etBarcode.getText().toString().trim()));
            finish();
        });
        layout.addView(etBarcode);
        layout.addView(btnDone);
        setContentView(layout);
    }
}
