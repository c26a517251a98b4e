/*
 * Two form fragments, one for a test drive and one for a service, collect user input, check it
 * field by field on submit, and send it through ServiceRequestTask only when the device reports a
 * connection. Each form binds its views in onCreateView, validates in a click listener, and when
 * every check passes, submitForm reads the fields again and builds the request parameters with
 * AppUtils. The task's reply goes to processResponse, which parses it with Gson into a RowObject
 * and shows a success dialog for return code 0 and an error dialog otherwise. A reply that arrives
 * while the fragment is not resumed is kept in reply and replyWaiting until the next onResume. The
 * service form also shows or hides its model, engine and kind inputs according to the chosen
 * service type.
 */
package rs.mobile.delta.honda.app.subfragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.dto.RowObject;
import rs.mobile.delta.honda.util.ConnectionChecker;
import rs.mobile.delta.honda.tasks.ServiceRequestTask;
import rs.mobile.delta.honda.utils.AppUtils;

/**
 * Only a container for the two fragments as static nested classes; it holds no state of its own.
 */
public class TabsZakazivanje {

	/* TESTDRIVE FRAGMENT
	 -------------------------------------------------------------------------------------------*/
	public static class TestVoznjaFragment extends Fragment {
		private EditText nameField;
		private EditText phoneField;
		private EditText emailField;
		private CheckBox licenceCheckBox;
		private CheckBox privacyCheckBox;
		private EditText currentModelField;
		private Spinner modelSpinner;
		private Button submitButton;
		/**
		 * A reply that came while the form was not resumed, for onResume to hand on.
		 */
		private boolean replyWaiting;
		/**
		 * Meaningful only while replyWaiting is true; onResume clears the flag before passing the
		 * text on.
		 */
		private String reply;

		/**
		 * Fragments need a public no-argument constructor so the framework can recreate them after
		 * the process or activity is rebuilt.
		 */
		public TestVoznjaFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.frg_tab_zakazivanje_testdrive,
					container, false);
			nameField = (EditText) rootView.findViewById(R.id.etFormImePrezime);
			phoneField = (EditText) rootView.findViewById(R.id.etFormTelefon);
			emailField = (EditText) rootView.findViewById(R.id.etFormEmail);
			currentModelField = (EditText) rootView.findViewById(R.id.etCurrentModel);
			modelSpinner = (Spinner) rootView.findViewById(R.id.spnFormModel);
			licenceCheckBox = (CheckBox) rootView.findViewById(R.id.checkBox_licence);
			privacyCheckBox = (CheckBox) rootView.findViewById(R.id.checkBox_privacy);
			// Both boxes share one listener, so checking either one clears its own error and
			// unchecking sets it again.
			licenceCheckBox.setOnCheckedChangeListener(checkedListener);
			privacyCheckBox.setOnCheckedChangeListener(checkedListener);
			submitButton = (Button) rootView.findViewById(R.id.btnFormSubmit);
			submitButton.setOnClickListener(clickListener);
			return rootView;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onResume() {
			super.onResume();
			if (replyWaiting) {
				replyWaiting = false;
				processResponse(reply);
			}
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
		}

		/**
		 * Set in onActivityCreated and used by the submit listener; it stays null until the
		 * activity exists.
		 */
		private ConnectionChecker connectionChecker;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			connectionChecker = new ConnectionChecker(getActivity());
		}

		protected OnCheckedChangeListener checkedListener = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Passing null removes the error icon; the text set when unchecked is the same one
				// the submit check uses.
				buttonView.setError(isChecked ? null : "Ovo polje mora biti \u010dekirano");
			}
		};

		protected OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard of the focused view, if a view has focus.
				hideKeyboard();
				// These trimmed values only decide whether submitForm is called; submitForm reads
				// the fields again itself.
				String name = AppUtils.getInstance().getTrimmedText(nameField);
				String phone = AppUtils.getInstance().getTrimmedText(phoneField);
				String email = AppUtils.getInstance().getTrimmedText(emailField);
				Log.e("OUTPUT --->", modelSpinner.getSelectedItem().toString());
				String hint = getResources().getString(R.string.form_hint_obavezno);
				// The first entry of this array is taken as the placeholder "no model" choice,
				// compared by its text.
				String[] modelArray = getResources().getStringArray(R.array.form_car_test_array);
				// Without a connection no field is checked or marked; the user sees only the
				// toast.
				if (connectionChecker.isConnected()) {
					// Every check runs even after an earlier one fails, so all bad fields are
					// marked in one pass instead of only the first.
					boolean valid = true;
					if (!AppUtils.getInstance().validateRequired(name, nameField, hint)) valid = false;
					if (!AppUtils.getInstance().validateRequired(phone, phoneField, hint)) valid = false;
					if (!AppUtils.getInstance().validateRequired(email, emailField, hint)) valid = false;
					// This runs regardless of the required check above, so on the same field its
					// message can replace the one set there.
					if (!AppUtils.getInstance().isValidEmail(email)) {
						emailField.setError(getResources().getString(R.string.form_email_error));
						valid = false;
					}

					// Example: with the placeholder still selected, the shown item's text is
					// replaced by an error message and given an error icon; the cast relies on the
					// spinner's item view being a TextView, and the selection itself does not
					// change.
					if (modelSpinner.getSelectedItem().toString().equals(modelArray[0])) {
						modelSpinner.getSelectedView().setFocusable(true);
						TextView selectedTextView = (TextView) modelSpinner.getSelectedView();
						selectedTextView.setText(R.string.form_model_error_message);
						selectedTextView.setError("Molimo izaberite model");
						valid = false;
					}
					// An unchecked licence box blocks submission through valid.
					if (!licenceCheckBox.isChecked()) {
						licenceCheckBox.setError("Ovo polje mora biti \u010dekirano");
						valid = false;
					}
					// This check leaves valid alone, yet submission sits only in the else branch,
					// so the form is sent only when privacy is checked and every earlier check
					// passed.
					if (!privacyCheckBox.isChecked()) {
						privacyCheckBox.setError("Ovo polje mora biti \u010dekirano");
					} else {
						if (valid)
							submitForm();
					}
				} else {
					Toast.makeText(getActivity(), getResources().getString(R.string.act_check_connection),
							Toast.LENGTH_LONG).show();
				}
			}
		};

		/**
		 * Values are read from the views again at send time, so the fields must still be bound;
		 * the argument order has to match the parameter order of buildTestDriveParams.
		 */
		private void submitForm() {
			String appVersion = AppUtils.getInstance().getAppVersion(getActivity());
			String deviceEmail = AppUtils.getInstance().getAccountEmail(getActivity());
			String name = AppUtils.getInstance().getTrimmedText(nameField);
			String phone = AppUtils.getInstance().getTrimmedText(phoneField);
			String email = AppUtils.getInstance().getTrimmedText(emailField);
			// The shown text of the chosen model is sent, not its position.
			String model = modelSpinner.getSelectedItem().toString();
			String currentModel = AppUtils.getInstance().getTrimmedText(currentModelField);
			List<Pair<String, String>> params = AppUtils.getInstance().buildTestDriveParams(
					appVersion, deviceEmail, name, phone, email, model, currentModel);
			// The task sends in the background and hands the reply to processResponse on the UI
			// thread; a reply that comes while the form is not resumed waits for onResume.
			new ServiceRequestTask(params) {
				@Override
				protected void onPostExecute(String responseText) {
					if (isResumed()) {
						processResponse(responseText);
					} else {
						// Only the latest reply is kept: a second reply arriving before onResume
						// replaces the first.
						reply = responseText;
						replyWaiting = true;
					}
				}
			}.execute();
		}


		private void hideKeyboard() {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			View focused = getActivity().getCurrentFocus();
			// HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open; without a focused view
			// there is no window token, so nothing is hidden.
			if (focused != null)
				imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		private void processResponse(String responseText) {
			try {
				// A failed request gives no text, which ends in the error dialog below.
				Gson gson = new Gson();
				RowObject rowObject = gson.fromJson(responseText, RowObject.class);
				// Gson returns null for null or empty input, so getRetcode then throws and the
				// catch below handles it; any nonzero code is treated as a failed send.
				if (rowObject.getRetcode() == 0) {
					CustomDialogBuilder builder = new CustomDialogBuilder(getActivity())
							.setTitleRes(R.string.form_success_title)
							.setTitleColor(R.color.hondasrbija_color)
							.setDividerColor(R.color.hondasrbija_color)
							.setMessageText(getResources().getString(R.string.form_success_text))
							.setIconRes(R.drawable.success);

					builder.setPositiveButton(getResources().getString(R.string.btn_uredu), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// Confirming success leaves the form through the activity's normal
							// back handling.
							getActivity().onBackPressed();
						}

					});
					builder.create().show();
				} else {
					// Shown through the child fragment manager under the tag "errdialog", the same
					// dialog the catch block uses.
					CustomDialogFragment.newInstanceWithIcon(R.drawable.fail,
							R.string.tab_zakazivanje_servis, R.string.form_send_error,
							R.string.btn_ok).show(getChildFragmentManager(), "errdialog");
				}
			} catch (Exception ex) {
				// Any exception from parsing or from building the dialogs ends here, and the user
				// gets the same error dialog as for a nonzero code.
				Log.e("OUTPUT --->", ex.toString());
				CustomDialogFragment.newInstanceWithIcon(R.drawable.fail,
						R.string.tab_zakazivanje_servis, R.string.form_send_error,
						R.string.btn_ok).show(getChildFragmentManager(), "errdialog");
			}
		}
	}

	/* SERVICE FRAGMENT
	 ---------------------------------------------------------------------------------------------*/
	public static class ServisFragment extends Fragment {
		// UI
		View formView;
		private EditText nameField;
		private EditText phoneField;
		private EditText emailField;
		private Spinner serviceTypeSpinner;
		private Spinner modelSpinner;
		private Spinner engineTypeSpinner;
		private Spinner paymentSpinner;
		private EditText motoKindField;
		private EditText yearField;
		private EditText mileageField;
		private EditText descriptionField;
		private Button submitButton;

		// Adapters
		private ArrayAdapter carModelAdapter;
		/**
		 * Both adapters are built once in onCreate and swapped into modelSpinner by the
		 * service-type listener, so the model list follows the car or moto choice.
		 */
		private ArrayAdapter motoModelAdapter;

		// Values
		private int serviceTypeIndex;
		/**
		 * modelIndex and engineIndex are the last selected positions, where 0 means the
		 * placeholder; serviceTypeIndex holds one of the state constants below.
		 */
		private int modelIndex;
		private int engineIndex;
		private ConnectionChecker connectionChecker;
		/**
		 * A reply that came while the form was not resumed, for onResume to hand on.
		 */
		private boolean replyWaiting;
		private String reply;

		/**
		 * These equal the positions in the service-type spinner, which lets the switch match pos
		 * directly; being final with constant values, they are valid case labels.
		 */
		private final int stateNone = 0;
		private final int stateCar = 1;
		private final int stateMoto = 2;

		public ServisFragment() {
		}

		@Override
		public void onResume() {
			super.onResume();
			if (replyWaiting) {
				replyWaiting = false;
				processResponse(reply);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {

			// The order matters: the view must be inflated before bindViews, and bindViews must
			// run before the listeners are attached to the bound views.
			formView = inflater.inflate(R.layout.frg_tab_zakazivanje_servis, container, false);
			bindViews();
			serviceTypeSpinner.setOnItemSelectedListener(serviceSelectedListener);
			modelSpinner.setOnItemSelectedListener(modelSelectedListener);
			engineTypeSpinner.setOnItemSelectedListener(engineSelectedListener);
			submitButton.setOnClickListener(submitClickListener);
			return formView;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Only formView is released; the other view fields keep the old views until the next
			// onCreateView binds new ones.
			formView = null;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			connectionChecker = new ConnectionChecker(getActivity());
			// Built from string-array resources; they need the activity, which is attached by
			// onCreate.
			carModelAdapter = ArrayAdapter.createFromResource(getActivity(),
					R.array.form_car_models_array, android.R.layout.simple_spinner_dropdown_item);
			motoModelAdapter = ArrayAdapter.createFromResource(getActivity(),
					R.array.form_moto_models_array, android.R.layout.simple_spinner_dropdown_item);
		}

		protected OnItemSelectedListener modelSelectedListener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// A new selection restores the normal background, undoing the red one the submit
				// check sets.
				modelIndex = pos;
				modelSpinner.setBackground(ContextCompat.getDrawable(getActivity(),
						R.drawable.hondasrbija_spinner_background_holo_light));
				// Example: moto type with a real model (pos 1) shows the kind field, while pos 0
				// or a car type hides it.
				if (pos != 0 && serviceTypeIndex == stateMoto) {
					motoKindField.setVisibility(View.VISIBLE);
				} else {
					motoKindField.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};

		protected OnItemSelectedListener engineSelectedListener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				engineIndex = pos;
				engineTypeSpinner.setBackground(ContextCompat.getDrawable(getActivity(),
						R.drawable.hondasrbija_spinner_background_holo_light));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};

		protected OnItemSelectedListener serviceSelectedListener = new OnItemSelectedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Each case resets the type spinner's background and shows only the inputs that
				// type needs; any position past the known ones just falls back to stateNone
				// without touching the views.
				switch (pos) {
					case stateCar:
						serviceTypeSpinner.setBackground(ContextCompat.getDrawable(getActivity(),
								R.drawable.hondasrbija_spinner_background_holo_light));
						modelSpinner.setVisibility(View.VISIBLE);
						modelSpinner.setAdapter(carModelAdapter);
						engineTypeSpinner.setBackground(ContextCompat.getDrawable(getActivity(),
								R.drawable.hondasrbija_spinner_background_holo_light));
						engineTypeSpinner.setVisibility(View.VISIBLE);
						motoKindField.setVisibility(View.GONE);
						// Clearing the text keeps an old entry from showing up if moto is chosen
						// again.
						motoKindField.setText("");
						serviceTypeIndex = stateCar;
						break;
					case stateMoto:
						serviceTypeSpinner.setBackground(ContextCompat.getDrawable(getActivity(),
								R.drawable.hondasrbija_spinner_background_holo_light));
						modelSpinner.setVisibility(View.VISIBLE);
						modelSpinner.setAdapter(motoModelAdapter);
						// The engine spinner is hidden but keeps its selection, and submitForm
						// still reads its selected item.
						engineTypeSpinner.setVisibility(View.GONE);
						motoKindField.setVisibility(View.VISIBLE);
						serviceTypeIndex = stateMoto;
						break;
					case stateNone:
						serviceTypeSpinner.setBackground(ContextCompat.getDrawable(getActivity(),
								R.drawable.hondasrbija_spinner_background_holo_light));
						modelSpinner.setVisibility(View.GONE);
						// Removing the adapter empties the model list; modelIndex keeps its old
						// value but is only checked once a type is chosen.
						modelSpinner.setAdapter(null);
						engineTypeSpinner.setVisibility(View.GONE);
						motoKindField.setVisibility(View.GONE);
						motoKindField.setText("");
						serviceTypeIndex = stateNone;
						break;
					default:
						serviceTypeIndex = stateNone;
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};

		protected OnClickListener submitClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				String name = AppUtils.getInstance().getTrimmedText(nameField);
				String phone = AppUtils.getInstance().getTrimmedText(phoneField);
				String email = AppUtils.getInstance().getTrimmedText(emailField);
				String year = AppUtils.getInstance().getTrimmedText(yearField);
				String mileage = AppUtils.getInstance().getTrimmedText(mileageField);
				String motoKind = AppUtils.getInstance().getTrimmedText(motoKindField);
				String hint = getResources().getString(R.string.form_hint_obavezno);
				// As in the test-drive form, no check runs without a connection.
				if (connectionChecker.isConnected()) {
					boolean valid = true;
					if (!AppUtils.getInstance().validateRequired(name, nameField, hint))
						valid = false;
					if (!AppUtils.getInstance().validateRequired(phone, phoneField, hint))
						valid = false;
					if (!AppUtils.getInstance().validateRequired(email, emailField, hint))
						valid = false;
					if (!AppUtils.getInstance().validateRequired(year, yearField, hint))
						valid = false;
					if (!AppUtils.getInstance().validateRequired(mileage, mileageField, hint))
						valid = false;
					// Spinners have no error text, so a red background marks them; their selection
					// listeners restore the normal drawable.
					if (serviceTypeIndex == stateNone) {
						serviceTypeSpinner.setBackgroundColor(ContextCompat.getColor(getActivity(),
								android.R.color.holo_red_light));
						valid = false;
					}
					// Example: car chosen but the model left at position 0 turns the model spinner
					// red and blocks sending.
					if (serviceTypeIndex != stateNone && modelIndex == 0) {
						modelSpinner.setBackgroundColor(ContextCompat.getColor(getActivity(),
								android.R.color.holo_red_light));
						valid = false;
					}
					// The engine type is required only for cars, matching the car case that shows
					// that spinner.
					if (serviceTypeIndex == stateCar && engineIndex == 0) {
						engineTypeSpinner.setBackgroundColor(ContextCompat.getColor(getActivity(),
								android.R.color.holo_red_light));
						valid = false;
					}
					// Whether the kind is required follows the field's visibility, so it tracks
					// what the selection listeners currently show.
					if (motoKindField.getVisibility() == View.VISIBLE) {
						if (!AppUtils.getInstance().validateRequired(
								motoKind, motoKindField, hint)) {
							valid = false;
						}
					}
					if (!AppUtils.getInstance().isValidEmail(email)) {
						emailField.setError(getResources().getString(R.string.form_email_error));
						valid = false;
					}

					if (valid)
						submitForm();
				} else {
					Toast.makeText(getActivity(), getResources().getString(R.string.act_check_connection),
							Toast.LENGTH_LONG).show();
				}
			}
		};

		@Override
		public void onPrepareOptionsMenu(Menu menu) {
			super.onPrepareOptionsMenu(menu);
		}

		private void submitForm() {
			String appVersion = AppUtils.getInstance().getAppVersion(getActivity());
			String deviceEmail = AppUtils.getInstance().getAccountEmail(getActivity());
			String name = AppUtils.getInstance().getTrimmedText(nameField);
			String phone = AppUtils.getInstance().getTrimmedText(phoneField);
			String email = AppUtils.getInstance().getTrimmedText(emailField);
			String serviceType = serviceTypeSpinner.getSelectedItem().toString();
			// Read even for a moto service, where the engine spinner is hidden.
			String engineType = engineTypeSpinner.getSelectedItem().toString();
			String model = modelSpinner.getSelectedItem().toString();
			String payment = paymentSpinner.getSelectedItem().toString();
			// When the kind field is hidden, for example for a car service, "-" is sent in its
			// place.
			String motoKind = motoKindField.getVisibility() == View.VISIBLE ?
					AppUtils.getInstance().getTrimmedText(motoKindField)
					: "-";
			String year = AppUtils.getInstance().getTrimmedText(yearField);
			String mileage = AppUtils.getInstance().getTrimmedText(mileageField);
			String description = AppUtils.getInstance().getTrimmedText(descriptionField);
			List<Pair<String, String>> params = AppUtils.getInstance().buildServiceParams(
					appVersion, deviceEmail, name, phone, email, serviceType, engineType,
					model, motoKind, payment, year, mileage, description);
			// The reply is handled exactly as in the test-drive form, including waiting for
			// onResume.
			new ServiceRequestTask(params) {
				@Override
				protected void onPostExecute(String responseText) {
					if (isResumed()) {
						processResponse(responseText);
					} else {
						reply = responseText;
						replyWaiting = true;
					}
				}
			}.execute();
		}

		private void bindViews() {
			// Java assertions are off unless enabled, so normally a null formView shows up as a
			// NullPointerException on the next line.
			assert formView != null;
			nameField = (EditText) formView.findViewById(R.id.etFormImePrezime);
			phoneField = (EditText) formView.findViewById(R.id.etFormTelefon);
			emailField = (EditText) formView.findViewById(R.id.etFormEmail);
			serviceTypeSpinner = (Spinner) formView.findViewById(R.id.spnFormTipServisa);
			modelSpinner = (Spinner) formView.findViewById(R.id.spnFormModel);
			engineTypeSpinner = (Spinner) formView.findViewById(R.id.spnFormTipMotora);
			paymentSpinner = (Spinner) formView.findViewById(R.id.spnFormPlacanje);
			motoKindField = (EditText) formView.findViewById(R.id.etFormMotoKind);
			yearField = (EditText) formView.findViewById(R.id.etFormGodiste);
			mileageField = (EditText) formView.findViewById(R.id.etFormKm);
			descriptionField = (EditText) formView.findViewById(R.id.etFormOpis);
			submitButton = (Button) formView.findViewById(R.id.btnFormSubmit);
		}

		private void processResponse(String responseText) {
			try {
				// Handled as in the test-drive form.
				Gson gson = new Gson();
				// Same parsing and dialogs as the test-drive form, so a change to one usually
				// needs the same change here.
				RowObject rowObject = gson.fromJson(responseText, RowObject.class);
				if (rowObject.getRetcode() == 0) {
					CustomDialogBuilder builder = new CustomDialogBuilder(getActivity())
							.setTitleRes(R.string.form_success_title)
							.setTitleColor(R.color.hondasrbija_color)
							.setDividerColor(R.color.hondasrbija_color)
							.setMessageText(getResources().getString(R.string.form_success_text))
							.setIconRes(R.drawable.success);

					builder.setPositiveButton(getResources().getString(R.string.btn_uredu), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							getActivity().onBackPressed();
						}

					});
					builder.create().show();
				} else {
					CustomDialogFragment.newInstanceWithIcon(R.drawable.fail,
							R.string.tab_zakazivanje_servis, R.string.form_send_error,
							R.string.btn_ok).show(getChildFragmentManager(), "errdialog");
				}
			} catch (Exception ex) {
				Log.e("OUTPUT --->", ex.toString());
				CustomDialogFragment.newInstanceWithIcon(R.drawable.fail,
						R.string.tab_zakazivanje_servis, R.string.form_send_error,
						R.string.btn_ok).show(getChildFragmentManager(), "errdialog");
			}
		}
	}

}
