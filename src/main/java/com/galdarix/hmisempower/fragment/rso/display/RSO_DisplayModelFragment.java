/*
 * Records a product display at a dealer. The user picks a classification code, a model and three
 * option lists from spinners, enters a quantity, captures a photo, and posts everything to a web
 * service. When isDisplaySrNoPermission is set, the user must first supply a serial number by scan
 * or manual entry. The server validates that serial and returns the product, classification and
 * model, which then fill read-only views. Each list is loaded by an asynchronous AndroidNetworking
 * call whose callback builds a fresh adapter, and selection listeners copy each item's id into the
 * fields the save requests read.
 */
package com.galdarix.hmisempower.fragment.rso.display;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.ml_kit_barcode.LiveBarcodeScanningActivity;
import com.galdarix.hmisempower.model.GetSetItems;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.model.GetSetProductModel;
import com.galdarix.hmisempower.model.GetSetProductSubCategory;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.InputFilterMinMax;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RSO_DisplayModelFragment extends Fragment {
	/**
	 * Request code for the location permission request; because the request is made through the
	 * activity, its result goes to the activity's callback rather than to this fragment.
	 */
	private static final int REQUEST_CODE_PERMISSION = 2;

	/**
	 * Each adapter is rebuilt inside the matching load callback whenever its list arrives.
	 */
	ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterProductModel, adapterCrowner, adapterPOP, adapterStand;
	/**
	 * Raw lists backing the spinners. Most items are "id: name" strings; sub-category items are
	 * bare classification codes. Each Get method replaces its list before sending the request.
	 */
	ArrayList alProductCategory = new ArrayList<>(), alProductSubCategory = new ArrayList<>(), alProductModel = new ArrayList<>(), alCrowner = new
			ArrayList<>(), alPOP = new ArrayList<>(), alStand = new ArrayList<>();
	/**
	 * Ids sent with the save requests. Spinner-derived ones are the text before the first ':' of
	 * the selected item, so "12: Yes" gives "12". Serial validation also overwrites productId and
	 * modelId.
	 */
	String productId, modelId, crownerId, popId, standId, classificationCode;

	EditText etQuantity;
	/**
	 * Read from the fragment arguments. isDisplaySrNoPermission switches the form to serial mode,
	 * and isScan and isMannual decide which serial entry paths the scanner label offers.
	 */
	boolean isDisplaySrNoPermission, isMannual, isScan;
	Button btnSave;
	String scanned_serial_number;
	LinearLayout lv_scanner, ll_details;

	/**
	 * When non-null, these take precedence over spinner choices in the selection listeners and are
	 * used to preselect the matching rows once lists load.
	 */
	String serial_model_id, serial_category_id, serial_classification_code;
	TextView tv_product, tv_model, tv_subcat, tv_scanned_result, tv_scanner, tv_qty;

	Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel, spinnerStand, spinnerCrowner, spinnerPOP;
	private ImageView ivSelfie;
	/**
	 * Photo name and encoded image from the camera result, plus coordinates passed in as strings
	 * through the arguments.
	 */
	String selfie_Image_Location, selfie_Image_Name, latitude, longitude;
	private ImageView ivBtnCaptureImage;

	String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
	/**
	 * Sent as dealerId with both save requests; it stays "" when the arguments carry none.
	 */
	String dealer_id = "";

	/**
	 * Builds the view, reads the arguments, wires the listeners and starts the list loads, all
	 * before returning the root view.
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View root = inflater.inflate(R.layout.fragment_rso_displaymodel, container, false);

		// Asks for the permission only when it is not already granted; any exception is printed
		// and view creation carries on.
		try {
			if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
						REQUEST_CODE_PERMISSION
				);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Arguments are optional; without them the flags stay false and the ids stay null.
		Bundle bundle = getArguments();

		if (bundle != null) {
			try {
				isDisplaySrNoPermission = bundle.getBoolean("isDisplaySrNoPermission");
				isMannual = bundle.getBoolean("isMannual");
				isScan = bundle.getBoolean("isScan");
				dealer_id = bundle.getString("dealer_id");
				productId = bundle.getString(productId);
				latitude = bundle.getString("LATITUDE");
				longitude = bundle.getString("LONGITUDE");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		((Main2Activity) getActivity()).tv_title.setText(getTag());

		etQuantity = root.findViewById(R.id.etQuantity);
		// Typed quantity passes through InputFilterMinMax with bounds "0" and "2".
		etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});


		tv_product = root.findViewById(R.id.tv_product);
		ll_details = root.findViewById(R.id.ll_details);
		spinnerProductSubCategory = root.findViewById(R.id.spinnerProductSubCategory);

		spinnerProductModel = root.findViewById(R.id.spinnerProductModel);
		spinnerCrowner = root.findViewById(R.id.spinnerCrowner);
		spinnerPOP = root.findViewById(R.id.spinnerPOP);
		spinnerStand = root.findViewById(R.id.spinnerStand);

		tv_qty = root.findViewById(R.id.tv_qty);
		tv_model = root.findViewById(R.id.tv_model);
		tv_subcat = root.findViewById(R.id.tv_subcat);
		tv_scanner = root.findViewById(R.id.tv_scanner);
		tv_scanned_result = root.findViewById(R.id.tv_scanned_result);
		spinnerProductCategory = root.findViewById(R.id.spinnerProductCategory);
		ivBtnCaptureImage = root.findViewById(R.id.ivBtnCaptureImage);
		ivSelfie = root.findViewById(R.id.ivSelfie);

		// The camera screen is started with request code 1001, and its photo is handled in
		// onActivityResult.
		ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
			}
		});

		// In serial mode the details block and quantity stay hidden until a serial is accepted by
		// GetProductDetailBySerial.
		if (isDisplaySrNoPermission) {
			etQuantity.setVisibility(View.GONE);
			ll_details.setVisibility(View.GONE);
			tv_qty.setVisibility(View.GONE);
		} else {
			ll_details.setVisibility(View.VISIBLE);
			etQuantity.setVisibility(View.VISIBLE);
			etQuantity.setVisibility(View.VISIBLE);
			tv_qty.setVisibility(View.VISIBLE);
		}
		//SHOW or HIDE SCANNER OPTION ACCORDING TO OPERATION PERMISSION
		tv_scanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both paths allowed opens the chooser; a single allowed path opens it directly;
				// with neither, the click does nothing.
				if (isScan && isMannual) {
					chooser();
				} else if (isScan) {
					showScanner();
				} else if (isMannual) {
					ShowDialgoge();
				}
			}
		});


		btnSave = root.findViewById(R.id.btnSave);
		// Checks run in order, and the first failure shows a toast and stops the save.
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String strQuantity = etQuantity.getText().toString().trim();
				if (isDisplaySrNoPermission) {
					// Serial mode needs a shown serial of at least 20 characters, so a
					// 19-character value is rejected.
					if (TextUtils.isEmpty(tv_scanned_result.getText().toString())) {
						Toast.makeText(getContext(), "Please scan a code", Toast.LENGTH_LONG).show();
					} else if (tv_scanned_result.getText().toString().length()
							< 20) {
						Toast.makeText(getContext(), "Serial Number length can't be less then 20", Toast.LENGTH_LONG).show();
					} else if (modelId.equals("0")) {
						Toast.makeText(getContext(), "Please choose the correct Model No.", Toast.LENGTH_LONG).show();
					} else if (TextUtils.isEmpty(strQuantity)) {
						Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
					} else if (TextUtils.isEmpty(selfie_Image_Name)) {
						Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
					} else {
						// Connectivity is checked before posting so an offline tap shows the
						// network dialog instead of a progress dialog.
						if (!Utils.isNetworkConnected()) {
							DialogUtil.showNetworkError();
						} else {
							// The first argument, "0", is sent as the record id.
							SaveNormalDetailsWithSerial("0", productId, modelId, strQuantity, crownerId, popId, standId, tv_scanned_result
									.getText()
									.toString());
						}

					}
				} else {
					// Outside serial mode modelId may still be null if no model item was ever
					// selected, hence the null check.
					if (modelId == null || modelId.equals("0")) {
						Toast.makeText(getContext(), "Please choose the correct Model No.", Toast.LENGTH_LONG).show();
					} else if (TextUtils.isEmpty(strQuantity)) {
						Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
					} else if (TextUtils.isEmpty(selfie_Image_Name)) {
						Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
					} else {
						if (!Utils.isNetworkConnected()) {
							DialogUtil.showNetworkError();
						} else {
							SaveNormalDetails("0", productId, modelId, strQuantity, crownerId, popId, standId);
						}
					}

				}


			}
		});

		// The four list requests run in parallel, each with its own non-cancelable progress
		// dialog, and their callbacks may finish in any order.
		if (!Utils.isNetworkConnected()) {
			DialogUtil.showNetworkError();
		} else {
			GetCrowner();
			GetStand();
			GetProduct();
			GetPOP();
		}

		spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// For an item "3: No" the split yields "3".
				crownerId = spinnerCrowner.getSelectedItem().toString().split(":")[0];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerPOP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				popId = spinnerPOP.getSelectedItem().toString().split(":")[0];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				standId = spinnerStand.getSelectedItem().toString().split(":")[0];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Loads classification codes for the productId from the arguments; the returned list is
		// the same object the callback fills later.
		alProductSubCategory = GetProductSubCategory(productId);
		// Each selection starts a new model request. serial_classification_code wins over the
		// spinner text, and a bare code without ':' passes through split unchanged.
		spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!Utils.isNetworkConnected()) {
					DialogUtil.showNetworkError();
				} else {
					if (serial_classification_code == null) {
						classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
					} else {
						classificationCode = serial_classification_code;
					}
					// A model request is sent only when both productId and classificationCode are
					// known.
					if (productId != null && classificationCode != null) {
						alProductModel = GetProductModel(productId, classificationCode);
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});


		// The selected model's id goes into modelId unless serial_model_id overrides it.
		spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (serial_model_id == null) {
					modelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];
				} else {
					modelId = serial_model_id;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		return root;
	}

	/**
	 * Straight-line distance in metres between the argument coordinates and the
	 * "current_lat"/"current_lang" preference values, via Location.distanceTo. A missing or
	 * non-numeric string throws from Double.parseDouble.
	 */
	private double getDistance() {
		Location loc1 = new Location("");
		loc1.setLatitude(Double.parseDouble(latitude));
		loc1.setLongitude(Double.parseDouble(longitude));

		Location loc2 = new Location("");
		loc2.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
		loc2.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));

		return loc1.distanceTo(loc2);

	}

	/**
	 * Posts the form together with the serial number. The form is reset only when the Status of
	 * the first response object contains the success text; optString gives "" when Status is
	 * absent, so no reset happens then.
	 */
	private void SaveNormalDetailsWithSerial(String id, String ProductId, String modelId, String displayStock,
											 String crownerId, String popId,
											 String standId, String serialNumber) {
		// The dialog is non-cancelable, so the user waits until a response or error dismisses it.
		final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
		AndroidNetworking.initialize(getActivity());

		AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SpecialOutletsSubDealerProductNormalDisplaySaveWithSerialNo")
				.addBodyParameter("id", id)
				.addBodyParameter("dealerId", dealer_id)
				.addBodyParameter("productId", ProductId)
				.addBodyParameter("modelId", modelId)
				.addBodyParameter("displayStock", displayStock)
				.addBodyParameter("crownerId", crownerId)
				.addBodyParameter("popId", popId)
				.addBodyParameter("standId", standId)
				.addBodyParameter("user_Id", UserPref.i().getUserId())
				.addBodyParameter("image_Name", selfie_Image_Name)
				.addBodyParameter("image_Location", selfie_Image_Location)
				.addBodyParameter("serialNumber", serialNumber)
				.setTag("test")
				.setPriority(Priority.MEDIUM)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							loading.dismiss();
							// An empty response array throws JSONException here, and the catch
							// shows its message.
							JSONObject jsonObject = response.getJSONObject(0);

							String strMsg= jsonObject.optString("Status");
							Toast.makeText(getContext(), "" + strMsg, Toast.LENGTH_LONG).show();
							if (strMsg.contains("DATA UPLOADED SUCCESSFULLY")){
								resetPage();
							}
						} catch (JSONException e) {
							loading.dismiss();
							Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();

						}


					}

					@Override
					public void onError(ANError anError) {
						loading.dismiss();
						DialogUtil.showServerError();
					}

				});
	}

	/**
	 * Same post without the serial number. getString throws when Status is missing, which shows
	 * the exception text, and this path does not reset the form.
	 */
	private void SaveNormalDetails(String id, String ProductId, String modelId, String displayStock,
								   String crownerId, String popId,
								   String standId) {
		final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
		AndroidNetworking.initialize(getActivity());
		AndroidNetworking.enableLogging();

		AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SpecialOutletsSubDealerProductNormalDisplaySave")
				.addBodyParameter("id", id)
				.addBodyParameter("dealerId", dealer_id)
				.addBodyParameter("productId", ProductId)
				.addBodyParameter("modelId", modelId)
				.addBodyParameter("displayStock", displayStock)
				.addBodyParameter("crownerId", crownerId)
				.addBodyParameter("popId", popId)
				.addBodyParameter("standId", standId)
				.addBodyParameter("user_Id", UserPref.i().getUserId())
				.addBodyParameter("image_Name", selfie_Image_Name)
				.addBodyParameter("image_Location", selfie_Image_Location)
				.setTag("test")
				.setPriority(Priority.MEDIUM)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							loading.dismiss();
							JSONObject jsonObject = response.getJSONObject(0);

							Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();

						} catch (JSONException e) {
							loading.dismiss();
							Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();

						}


					}

					@Override
					public void onError(ANError anError) {
						loading.dismiss();
						DialogUtil.showServerError();
					}

				});
	}

	/**
	 * Keeps the shown serial so it can be revalidated after recreation.
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		outState.putString("scanned_serial_number", tv_scanned_result.getText().toString());
		super.onSaveInstanceState(outState);
	}

	/**
	 * On recreation, the saved serial is put back on screen and sent to the server again, so the
	 * details views are filled anew.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			scanned_serial_number = savedInstanceState.getString("scanned_serial_number");
			tv_scanned_result.setText(scanned_serial_number);
			GetProductDetailBySerial(scanned_serial_number);
		}
		super.onActivityCreated(savedInstanceState);


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Camera result: the "URI" extra is parsed and its last path segment becomes the image
		// name, so ".../pics/IMG_1.jpg" gives "IMG_1.jpg". If the bitmap cannot be loaded, nothing
		// is stored and the save still asks for a photo.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			Uri groupUri = Uri.parse(data.getExtras().get("URI").toString());
			Bitmap currentSelectedImage = Utils.getBitmap(getContext(), groupUri);
			if (currentSelectedImage != null) {
				ivSelfie.setVisibility(View.VISIBLE);
				ivSelfie.setImageBitmap(currentSelectedImage);
				selfie_Image_Name = groupUri.getPath().substring(groupUri.getPath().lastIndexOf("/") + 1);
				selfie_Image_Location = Utils.getBase64EncodedString(currentSelectedImage);
			}
		}

		// Scanner result: the "data" extra is shown and validated; when offline it is neither
		// shown nor validated.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (!Utils.isNetworkConnected()) {
				DialogUtil.showNetworkError();
			} else {
				tv_scanned_result.setText(data.getStringExtra("data"));
				GetProductDetailBySerial(data.getStringExtra("data"));
			}
		}


	}


	/**
	 * Returns at once with an empty list that the callback fills with "Product_Id: Product_Name"
	 * items before setting the adapter.
	 */
	public ArrayList<GetSetProduct> GetProduct() {
		alProductCategory = new ArrayList<GetSetProduct>();

		final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
		AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts").addBodyParameter("category", "normal")
				.setTag("Product")
				.setPriority(Priority.LOW)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {

						for (int i = 0; i < response.length(); i++) {
							try {
								JSONObject jsonObject = response.getJSONObject(i);
								alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
								loading.dismiss();
							} catch (Exception e) {
								Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
								loading.dismiss();
							}

						}

						adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
						// Specify the layout to use when the list of choices appears
						adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);

						spinnerProductCategory.setAdapter(adapterProductCategory);


					}


					@Override
					public void onError(ANError error) {
						DialogUtil.showServerError();
						loading.dismiss();
					}
				});

		return alProductCategory;
	}

	/**
	 * Items are the bare Classification_Code values. After the adapter is set, a case-insensitive
	 * match on serial_classification_code is selected, which fires the selection listener and
	 * loads models.
	 */
	public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {
		alProductSubCategory = new ArrayList<GetSetProductSubCategory>();

		final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
		AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
				.addBodyParameter("productId", productId)
				.addBodyParameter("module", "all")
				.setTag("SubCategory")
				.setPriority(Priority.LOW)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {
						loading.dismiss();
						for (int i = 0; i < response.length(); i++) {
							try {
								JSONObject jsonObject = response.getJSONObject(i);
								alProductSubCategory.add(jsonObject.getString("Classification_Code"));


							} catch (JSONException e) {
								Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
								loading.dismiss();
							}

						}

						adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
						// Specify the layout to use when the list of choices appears
						adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
						spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
						if (serial_classification_code != null) {
							for (int i = 0; i < alProductSubCategory.size(); i++) {
								if (serial_classification_code.equalsIgnoreCase(alProductSubCategory.get(i).toString())) {
									spinnerProductSubCategory.setSelection(i);
									break;
								}
							}
						}


					}


					@Override
					public void onError(ANError error) {
						DialogUtil.showServerError();
						loading.dismiss();
					}
				});

		return alProductSubCategory;
	}

	//Product Model List
	public ArrayList<GetSetProductModel> GetProductModel(String product_Id, String classification_Code) {
		// Items are "PM_Id: Model_No". After the adapter is set, the row whose id equals
		// serial_model_id is selected; for example, "45" matches "45: X1".
		alProductModel = new ArrayList<GetSetProductModel>();
		final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
		AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSODisplayProductModelList").
				addBodyParameter("productId", product_Id)
				.addBodyParameter("classification_Code", classification_Code)
				.setTag("Model")
				.setPriority(Priority.LOW)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {
						loading.dismiss();
						for (int i = 0; i < response.length(); i++) {
							try {
								JSONObject jsonObject = response.getJSONObject(i);
								alProductModel.add(jsonObject.getString("PM_Id") + ": " + jsonObject.getString("Model_No"));

							} catch (JSONException e) {
								Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
								loading.dismiss();
							}

						}

						adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
						// Specify the layout to use when the list of choices appears
						adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
						spinnerProductModel.setAdapter(adapterProductModel);

						if (serial_model_id != null) {
							for (int i = 0; i < alProductModel.size(); i++) {
								if (serial_model_id.equalsIgnoreCase(alProductModel.get(i).toString().split(":")[0])) {
									spinnerProductModel.setSelection(i);
									break;
								}
							}
						}


					}


					@Override
					public void onError(ANError error) {
						DialogUtil.showServerError();
						loading.dismiss();
					}
				});

		return alProductModel;
	}

	/**
	 * GetCrowner, GetPOP and GetStand each issue a GET to the same endpoint under different tags
	 * and build "Id: Name" items. Any parsing exception shows the server error and leaves that
	 * spinner without a new adapter.
	 */
	public ArrayList<GetSetItems> GetCrowner() {
		alCrowner = new ArrayList<GetSetItems>();

		final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
		AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
				.setTag("Crowner")
				.setPriority(Priority.LOW)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							loading.dismiss();
							for (int i = 0; i < response.length(); i++) {
								JSONObject jsonObject = response.getJSONObject(i);

								alCrowner.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));

							}
							adapterCrowner = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCrowner);
							adapterCrowner.setDropDownViewResource(R.layout.spinner_item);
							spinnerCrowner.setAdapter(adapterCrowner);

						} catch (Exception e) {
							DialogUtil.showServerError();
						}

					}


					@Override
					public void onError(ANError error) {
						DialogUtil.showServerError();
						loading.dismiss();
					}
				});

		return alCrowner;
	}

	/**
	 * Same load as GetCrowner for the POP spinner; here the dialog is dismissed inside the loop.
	 */
	public ArrayList<GetSetItems> GetPOP() {
		alPOP = new ArrayList<GetSetItems>();

		final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
		AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
				.setTag("POP")
				.setPriority(Priority.LOW)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {

						try {
							for (int i = 0; i < response.length(); i++) {
								JSONObject jsonObject = response.getJSONObject(i);

								alPOP.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
								loading.dismiss();
							}

							adapterPOP = new ArrayAdapter(getActivity(), R.layout.spinner_item, alPOP);
							adapterPOP.setDropDownViewResource(R.layout.spinner_item);
							spinnerPOP.setAdapter(adapterPOP);

						} catch (Exception e) {
							DialogUtil.showServerError();
						}

					}


					@Override
					public void onError(ANError error) {
						DialogUtil.showServerError();
						loading.dismiss();
					}
				});

		return alPOP;
	}

	/**
	 * Same load for the stand spinner, also dismissing the dialog inside the loop.
	 */
	public ArrayList<GetSetItems> GetStand() {
		alStand = new ArrayList<GetSetItems>();

		final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
		AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
				.setTag("Stand")
				.setPriority(Priority.LOW)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							for (int i = 0; i < response.length(); i++) {
								JSONObject jsonObject = response.getJSONObject(i);
								alStand.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
								loading.dismiss();
							}
							adapterStand = new ArrayAdapter(getActivity(), R.layout.spinner_item, alStand);
							adapterStand.setDropDownViewResource(R.layout.spinner_item);
							spinnerStand.setAdapter(adapterStand);
						} catch (Exception e) {
							DialogUtil.showServerError();
						}

					}


					@Override
					public void onError(ANError error) {
						DialogUtil.showServerError();
						loading.dismiss();
					}
				});

		return alStand;
	}


	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Items are matched by their label text, so renaming a label requires changing the matching
	 * comparison too.
	 */
	private void chooser() {


		final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};
		TextView title = new TextView(getActivity());
		title.setText("Serial Number Validation!");
		title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
		title.setPadding(10, 15, 15, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(22);

		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
		dlgBuilder.setCustomTitle(title);
		dlgBuilder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int idx) {
				if (items[idx].equals("Scan Code")) {
					showScanner();

				} else if (items[idx].equals("Manual")) {
					ShowDialgoge();

				} else if (items[idx].equals("Cancel")) {
					dialog.dismiss();

				}

			}
		});
		dlgBuilder.show();
	}

	/**
	 * Request code 1 routes the scanned text to the scanner branch of onActivityResult.
	 */
	private void showScanner() {
		startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), 1);
	}

	/**
	 * Manual entry. The OK button needs at least 20 characters, then
	 * Utils.isSerialNoPatternMatched; on success it shows and validates the serial and closes the
	 * dialog. When offline the dialog stays open. Its width is 6/7 of the screen, so 1080 px gives
	 * 925 by integer division.
	 */
	private void ShowDialgoge() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.custom_dialog_manual_code);

		dialog.show();

		TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
		final TextView et_serial_number = (TextView) dialog.findViewById(R.id.et_serial_number);

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (et_serial_number.getText().toString().length()
						< 20) {
					DialogUtil.showToastShortLength("Serial number should be 20 characters");
				} else if (!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
					DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
				} else {
					if (!Utils.isNetworkConnected()) {
						DialogUtil.showNetworkError();
					} else {
						tv_scanned_result.setText(et_serial_number.getText().toString());
						GetProductDetailBySerial(et_serial_number.getText().toString());
						dialog.dismiss();
					}
				}

			}
		});

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		dialog.getWindow().setLayout(6 * width / 7, ActionBar.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Clears the photo, quantity and detail texts after a successful serial save, leaving the
	 * shown serial, spinner selections and ids as they are.
	 */
	private void resetPage() {
		ll_details.setVisibility(View.GONE);
		ivSelfie.setVisibility(View.GONE);
		ivSelfie.setImageBitmap(null);
		selfie_Image_Name = "";
		selfie_Image_Location = "";
		tv_subcat.setText("");
		tv_model.setText("");
		etQuantity.setText("");


	}

	/**
	 * Validates a serial on the server. Status "1" shows the Message in a dialog. Status "0"
	 * accepts it: spinners are hidden and disabled, the product, classification and model texts
	 * are shown, productId and modelId are set, and quantity is fixed at 1. Any other status
	 * becomes a dialog title. JSON errors are only printed.
	 */
	public void GetProductDetailBySerial(String serial_no) {

		final ProgressDialog pdialog= new ProgressDialog(getActivity());
		pdialog.setMessage("Please wait..");
		pdialog.setCancelable(false);
		pdialog.show();
		AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")
				.addBodyParameter("userId", UserPref.i().getUserId())
				.addBodyParameter("serialNo", serial_no)
				.setTag("Model")
				.setPriority(Priority.LOW)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {
						pdialog.dismiss();

						try {
							JSONObject jsonObject = response.getJSONObject(0);

							// optString yields "" for a missing Status, which falls through to the
							// final branch.
							if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
								ShowResultDialoge(jsonObject.optString("Message"));
							} else if (jsonObject.optString("Status").equalsIgnoreCase("0")) {
								ll_details.setVisibility(View.VISIBLE);


								spinnerProductModel.setEnabled(false);
								spinnerProductCategory.setEnabled(false);

								spinnerProductSubCategory.setVisibility(View.GONE);
								spinnerProductModel.setVisibility(View.GONE);
								tv_subcat.setVisibility(View.VISIBLE);
								spinnerProductCategory.setVisibility(View.GONE);
								tv_model.setVisibility(View.VISIBLE);
								tv_product.setText(jsonObject.optString("PRODUCT"));
								tv_product.setVisibility(View.VISIBLE);

								tv_subcat.setText(jsonObject.optString("ClassificationCode"));
								tv_model.setText(jsonObject.optString("CUSTOMER_MODEL"));
								productId = jsonObject.optString("ProductId");
								modelId = jsonObject.optString("ModelId");

								etQuantity.setText("1");
								etQuantity.setEnabled(false);

							} else {
								ShowResultDialoge(jsonObject.optString("Status"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							pdialog.dismiss();
						}

					}

					@Override
					public void onError(ANError error) {
						pdialog.dismiss();
						DialogUtil.showServerError();
					}
				});
	}

	/**
	 * Shows msg as the title over a body built from the scanned serial and the user's stored
	 * details; OK only dismisses it.
	 */
	private void ShowResultDialoge(String msg) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.custom_dialog_single_text);
		dialog.show();

		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);

		// The body holds the serial, then dealer id and UserPref.i().getSAPCode() joined by ':',
		// then getChanelPartner(), separated by blank lines.
		tv_message.setText(tv_scanned_result.getText().toString() + " \n " + "\n" + UserPref.i()
				.getDealerId() + ":" + UserPref.i().getSAPCode() + "\n" + " \n" + UserPref.i().getChanelPartner());

		tv_title.setText(msg);
		final TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);


		// proceed action listener
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// Width is 6/7 of the screen width and height wraps the content, matching the manual entry
		// dialog.
		dialog.getWindow().setLayout(6 * width / 7, ActionBar.LayoutParams.WRAP_CONTENT);

	}
}
