/*
 * Trade-in screen tabs: an info page with HTML text and a button that opens an offer intent, and a
 * valuation form that sends a car's details and shows the outcome. The form checks connectivity,
 * requires every field to be filled and sends the values through a ServiceRequestTask. It then
 * parses the JSON reply with Gson into a RowObject, where retcode 0 means success. The reply
 * arrives asynchronously, so one received while the fragment is not resumed is kept in two fields
 * until onResume. The outer Activity has no members of its own here and only holds the two static
 * fragments.
 */
package rs.mobile.delta.honda.app.subfragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.dto.RowObject;
import rs.mobile.delta.honda.util.ConnectionChecker;
import rs.mobile.delta.honda.tasks.ServiceRequestTask;
import rs.mobile.delta.honda.utils.AppUtils;

public class TabsStaroZaNovo extends Activity {

    public static class CarMarketFragment extends Fragment {
        private View rootView;
        private ImageButton carMarketButton;

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            rootView = null;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.frg_tab_szn_info,
                    container, false);

            TextView tv = (TextView) rootView.findViewById(R.id.tvSznInfo);
            // The string resource is rendered as HTML, so markup inside it becomes formatting.
            tv.setText(Html.fromHtml(getResources().getString(R.string.str_szn_info)));

            carMarketButton = (ImageButton) rootView.findViewById(R.id.imbCarMarket);
            carMarketButton.setOnClickListener(carMarketClickListener);

            return rootView;
        }

        protected View.OnClickListener carMarketClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createOfferIntent is called statically, unlike the other AppUtils helpers, which
                // are reached through getInstance.
                Intent i = AppUtils.createOfferIntent();
                startActivity(i);
            }
        };
    }

    @SuppressWarnings("deprecation")
    public static class ProcenaVozilaFragment extends Fragment {
        private View rootView;
        /**
         * A reply that came while the form was not resumed, for onResume to hand on.
         */
        private boolean replyWaiting;
        private String reply;
        private EditText nameField;
        private EditText phoneField;
        private EditText emailField;
        private EditText modelField;
        private EditText yearField;
        private EditText mileageField;
        private EditText descriptionField;
        private Button submitButton;
        private ConnectionChecker connectionChecker;

        protected View.OnClickListener submitClickListener = new View.OnClickListener()  {
            @Override
            public void onClick(View arg0) {

                // Starts true and is ANDed after each check with the validation call on the left,
                // so every field is still validated and marked. For example, if the name is empty,
                // isValid becomes false, yet phone through description are still checked.
                boolean isValid = true;

                String name = AppUtils.getInstance().getTrimmedText(nameField);
                String phone = AppUtils.getInstance().getTrimmedText(phoneField);
                String email = AppUtils.getInstance().getTrimmedText(emailField);
                String model = AppUtils.getInstance().getTrimmedText(modelField);
                String year = AppUtils.getInstance().getTrimmedText(yearField);
                String mileage = AppUtils.getInstance().getTrimmedText(mileageField);
                String desc = AppUtils.getInstance().getTrimmedText(descriptionField);
                String hint = getResources().getString(R.string.form_hint_obavezno);

                    // Validation runs only when a connection exists; offline, only the toast
                    // appears and no field is marked.
                    if (connectionChecker.isConnected()) {
                        isValid = AppUtils.getInstance().validateRequired(name, nameField, hint) && isValid;
                        isValid = AppUtils.getInstance().validateRequired(phone, phoneField, hint) && isValid;
                        isValid = AppUtils.getInstance().validateRequired(email, emailField, hint) && isValid;
                        isValid = AppUtils.getInstance().validateRequired(model, modelField, hint) && isValid;
                        isValid = AppUtils.getInstance().validateRequired(year, yearField, hint) && isValid;
                        isValid = AppUtils.getInstance().validateRequired(mileage, mileageField, hint) && isValid;
                        isValid = AppUtils.getInstance().validateRequired(desc, descriptionField, hint) && isValid;

                        // an invalid e-mail is flagged on the field but does not block sending
                        if (!AppUtils.getInstance().isValidEmail(email)) {
                            emailField.setError(getResources().getString(R.string.form_email_error));
                        }

                        if (isValid) {
                            sendRequest();
                        }

                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.act_check_connection), Toast.LENGTH_LONG).show();
                    }
            }
        };

        @SuppressWarnings("unchecked")
        private void sendRequest(){
            //Get App Version
            String appVersion = AppUtils.getInstance().getAppVersion(getActivity());
            // The fields are read again here rather than passed in from the click handler, so the
            // request carries what the fields hold at the moment of sending.
            String account = AppUtils.getInstance().getAccountEmail(getActivity());
            String name = AppUtils.getInstance().getTrimmedText(nameField);
            String phone = AppUtils.getInstance().getTrimmedText(phoneField);
            String email = AppUtils.getInstance().getTrimmedText(emailField);
            String model = AppUtils.getInstance().getTrimmedText(modelField);
            String year = AppUtils.getInstance().getTrimmedText(yearField);
            String mileage = AppUtils.getInstance().getTrimmedText(mileageField);
            String desc = AppUtils.getInstance().getTrimmedText(descriptionField);

            // The arguments are positional strings, so swapping two of them here would send values
            // under the wrong parameter names.
            List<Pair<String, String>> requestParams = AppUtils.getInstance().buildEvaluationParams(appVersion, account, name, phone, email, model, year, mileage, desc, "NONE");
            // The reply reaches processResponse on the UI thread once the background send ends; a
            // reply that comes while the form is not resumed waits for onResume.
            new ServiceRequestTask(requestParams) {
                @Override
                protected void onPostExecute(String result) {
                    if (isResumed()) {
                        processResponse(result);
                    } else {
                        // Only the latest waiting reply is kept; a second reply that arrives
                        // before resuming overwrites the first.
                        reply = result;
                        replyWaiting = true;
                    }
                }
            }.execute();
        }

        private void processResponse(String result) {
            try {
                Gson gson = new Gson();
                // For a null or empty reply Gson returns null, so the retcode call below throws
                // and the catch shows the error dialog.
                RowObject rowObject = gson.fromJson(result, RowObject.class);
                // Only retcode 0 counts as success; any other code, such as 1, takes the error
                // branch.
                boolean success = rowObject.getRetcode() == 0;

                CustomDialogBuilder customDialogBuilder;
                if(success){
                    customDialogBuilder = new CustomDialogBuilder(getActivity())
                            .setTitleRes(R.string.form_success_title)
                            .setTitleColor(R.color.hondasrbija_color)
                            .setDividerColor(R.color.hondasrbija_color)
                            .setMessageText(getResources().getString(R.string.form_success_text))
                            .setIconRes(R.drawable.success);

                    customDialogBuilder.setPositiveButton(getResources().getString(R.string.btn_uredu), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming success leaves the form through the activity's back
                            // handling.
                            getActivity().onBackPressed();
                        }
                    });

                    // The success dialog is shown directly rather than through a DialogFragment,
                    // unlike the failure dialog below.
                    customDialogBuilder.create().show();
                } else {
                    // Uses the shared CustomDialogFragment instance, tagged "errdialog" in the
                    // child manager, with the service tab's title string as its title.
                    CustomDialogFragment fragment = CustomDialogFragment.newInstanceWithIcon(R.drawable.fail,R.string.tab_zakazivanje_servis, R.string.form_send_error, R.string.btn_ok);
                    fragment.show(getChildFragmentManager(), "errdialog");
                }
            } catch (Exception e){
                // Malformed JSON, a null reply or a null parse result all end here and show the
                // same error dialog as a non-zero retcode.
                Log.e("OUTPUT --->", e.toString());
                CustomDialogFragment fragment = CustomDialogFragment.newInstanceWithIcon(R.drawable.fail,R.string.tab_zakazivanje_servis, R.string.form_send_error, R.string.btn_ok);
                fragment.show(getChildFragmentManager(), "errdialog");
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            rootView = null;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.frg_tab_szn_procena,
                    container, false);

            nameField = (EditText) rootView.findViewById(R.id.etFormImePrezime);
            phoneField = (EditText) rootView.findViewById(R.id.etFormTelefon);
            emailField = (EditText) rootView.findViewById(R.id.etFormEmail);
            modelField = (EditText) rootView.findViewById(R.id.etFormModel);
            yearField = (EditText) rootView.findViewById(R.id.etFormGodiste);
            mileageField = (EditText) rootView.findViewById(R.id.etFormKm);
            descriptionField = (EditText) rootView.findViewById(R.id.etFormOpis);

            submitButton = (Button) rootView.findViewById(R.id.btnFormSubmit);
            submitButton.setOnClickListener(submitClickListener);

            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (replyWaiting) {
                // The flag is cleared before processing so that a later resume does not show the
                // same result again.
                replyWaiting = false;
                processResponse(reply);
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Created once the activity exists, because getActivity() is needed; a submit before this point
            // would have no checker.
            connectionChecker = new ConnectionChecker(getActivity());
        }
    }
}
