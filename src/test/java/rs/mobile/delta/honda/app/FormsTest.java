/*
 * Robolectric tests that open HomeActivity through AppRun and reach the ZAKAZIVANJE and
 * STARO_ZA_NOVO screens by drawer row and tab. They fill the service, test-drive and valuation
 * forms through their views and check what reaches BackendServer and what the form then shows. A
 * sent form is found by its inquiry tag, and every field is compared with AppUtils encryption of
 * its expected value. Validation and offline cases must leave all three tags with no received
 * form. home is started lazily by the first tab() or home() call and kept for the test, and tab()
 * clears received forms after each switch, so only later submits count.
 */
package rs.mobile.delta.honda.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import rs.mobile.delta.honda.app.fragments.AktuelnostiFragment;
import rs.mobile.delta.honda.app.subfragments.CustomDialogFragment;
import rs.mobile.delta.honda.app.subfragments.TabsStaroZaNovo;
import rs.mobile.delta.honda.app.subfragments.TabsZakazivanje;
import rs.mobile.delta.honda.utils.AppUtils;

/** The service, test-drive and trade-in valuation forms as HomeActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * Tags under which BackendServer records each kind of form.
     */
    private static final String SERVICE = "inquiry-sched_service";
    private static final String TEST_DRIVE = "inquiry-sched_test_drive";
    private static final String EVALUATION = "inquiry-sched_car_evaluation";
    /**
     * Drawer positions of the two screens that hold the forms.
     */
    private static final int ZAKAZIVANJE = 3;
    private static final int STARO_ZA_NOVO = 4;

    private final AppRun app = new AppRun();
    /**
     * Null until the first home() or tab() call starts the app.
     */
    private HomeActivity home;

    @After
    public void close() {
        app.close();
    }

    @Test
    public void validServiceFormIsSentAndShowsSuccessWhoseOkGoesBack() {
        View form = showTab(ZAKAZIVANJE, "servis", TabsZakazivanje.ServisFragment.class);
        // Model position 1 is the first real model, Model A; position 0 is the prompt.
        fillService(form, 1);
        send(form);

        // A car gets "-" for model_kind, since the moto kind field stays hidden for cars.
        assertSent(SERVICE, "name", "Pera Peric", "phone", "0601234567", "email", "pera@mail.example",
                "vehicle_type", "Automobil", "motor_type", "Benzin", "model", "Model A",
                "model_kind", "-", "payment_kind", "Kartica", "prod_year", "2010", "km", "150000",
                "malfunction_desc", "Mali servis");
        assertSuccessDialogGoesBack();
    }

    @Test
    public void validTestDriveFormIsSentAndShowsSuccess() {
        View form = showTab(ZAKAZIVANJE, "testdrive", TabsZakazivanje.TestVoznjaFragment.class);
        fillTestDrive(form, 2);
        shadowOf(home).setCurrentFocus(null); // with no view focused there is no keyboard to hide
        send(form);

        assertSent(TEST_DRIVE, "name", "Pera Peric", "phone", "0601234567",
                "email", "pera@mail.example", "which_car", "Model B", "current_car", "Stari auto");
        assertSuccessDialogGoesBack();
    }

    @Test
    public void validEvaluationFormIsSentAndShowsSuccess() {
        View form = showTab(STARO_ZA_NOVO, "evaluation", TabsStaroZaNovo.ProcenaVozilaFragment.class);
        fillEvaluation(form, "Dobro stanje");
        send(form);

        Map<String, String> sent = assertSent(EVALUATION, "name", "Pera Peric", "phone", "0601234567",
                "email", "pera@mail.example", "model", "Model X", "prod_year", "2012",
                "km", "90000", "comments", "Dobro stanje");
        // photo_url is the one field compared unencrypted: with no photo chosen the form carries
        // NONE as it is.
        assertEquals("NONE", sent.get("photo_url"));
        assertSuccessDialogGoesBack();
    }

    @Test
    public void tradeInInfoShowsItsHtmlAndATapOnTheButtonsWordOpensTheOffer() {
        View info = showTab(STARO_ZA_NOVO, "starozanovo", TabsStaroZaNovo.CarMarketFragment.class);
        // Only plain text is compared, since the view holds HTML spans that toString drops.
        assertEquals(Html.fromHtml(home.getString(R.string.str_szn_info)).toString(),
                ((TextView) info.findViewById(R.id.tvSznInfo)).getText().toString());

        View button = info.findViewById(R.id.imbCarMarket);
        // The tap target is the label next to the button, child 1 of the button's parent.
        TextView word = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
        assertEquals(home.getString(R.string.szn_ponuda), word.getText().toString());
        // The tap goes to the tab's own view: the drawer, never drawn here, stays over it.
        int[] at = new int[2], origin = new int[2];
        word.getLocationInWindow(at);
        info.getLocationInWindow(origin);
        // The label's centre in the info view's coordinates: its window position minus the view's,
        // plus half its size.
        float x = at[0] - origin[0] + word.getWidth() / 2f, y = at[1] - origin[1] + word.getHeight() / 2f;
        // A down and an up 10 ms apart make a plain click on whatever view receives them.
        info.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        info.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // filterEquals compares action, data, type, class and categories, but not extras.
        assertTrue(shadowOf(home).getNextStartedActivity().filterEquals(AppUtils.createOfferIntent()));
    }

    @Test
    public void emptyFormsMarkEveryRequiredFieldAndSendNothing() {
        // home() starts the app here because getString needs the activity before showTab runs.
        String required = home().getString(R.string.form_hint_obavezno);
        // Invalid spinners are marked with this red background color.
        int red = home.getColor(android.R.color.holo_red_light);

        View service = showTab(ZAKAZIVANJE, "servis", TabsZakazivanje.ServisFragment.class);
        submit(service);
        assertErrors(service, required, R.id.etFormImePrezime, R.id.etFormTelefon, R.id.etFormGodiste,
                R.id.etFormKm);
        assertErrors(service, home.getString(R.string.form_email_error), R.id.etFormEmail);
        // The service type spinner shows no error text, only the red background.
        assertEquals(red, color(service, R.id.spnFormTipServisa));

        View testDrive = showTab(ZAKAZIVANJE, "testdrive", TabsZakazivanje.TestVoznjaFragment.class);
        focus(testDrive);
        submit(testDrive);
        assertErrors(testDrive, required, R.id.etFormImePrezime, R.id.etFormTelefon);
        assertErrors(testDrive, home.getString(R.string.form_email_error), R.id.etFormEmail);
        // An invalid model puts the error message into the spinner's selected row view itself and
        // sets an error on that view.
        TextView model = (TextView) ((Spinner) testDrive.findViewById(R.id.spnFormModel)).getSelectedView();
        assertEquals(home.getString(R.string.form_model_error_message), model.getText().toString());
        assertTrue(model.getError() != null);
        assertTrue(((CheckBox) testDrive.findViewById(R.id.checkBox_licence)).getError() != null);
        assertTrue(((CheckBox) testDrive.findViewById(R.id.checkBox_privacy)).getError() != null);

        View evaluation = showTab(STARO_ZA_NOVO, "evaluation", TabsStaroZaNovo.ProcenaVozilaFragment.class);
        submit(evaluation);
        assertErrors(evaluation, required, R.id.etFormImePrezime, R.id.etFormTelefon, R.id.etFormModel,
                R.id.etFormGodiste, R.id.etFormKm, R.id.etFormOpis);
        assertErrors(evaluation, home.getString(R.string.form_email_error), R.id.etFormEmail);

        // All three submits above failed validation, so none of the tags received a form.
        assertNothingSent();
    }

    @Test
    public void serviceTypeSwitchesModelEngineAndMotoKindAndWhatIsRequired() {
        View form = showTab(ZAKAZIVANJE, "servis", TabsZakazivanje.ServisFragment.class);
        Spinner model = form.findViewById(R.id.spnFormModel);
        View engine = form.findViewById(R.id.spnFormTipMotora);
        View motoKind = form.findViewById(R.id.etFormMotoKind);
        // With no service type chosen, all three fields are hidden.
        assertShown(false, false, false, model, engine, motoKind);

        // Car: a model and an engine type are required, the moto kind is not asked for.
        fillService(form, 1);
        // fillService picked real entries; going back to the prompt at position 0 makes both model
        // and engine fail as unchosen.
        choose(form, R.id.spnFormModel, 0);
        choose(form, R.id.spnFormTipMotora, 0);
        assertShown(true, true, false, model, engine, motoKind);
        // Item 0 is the prompt, so the first car model sits at position 1.
        assertEquals("Model A", model.getAdapter().getItem(1).toString());
        submit(form);
        int red = home.getColor(android.R.color.holo_red_light);
        assertEquals(red, color(form, R.id.spnFormModel));
        assertEquals(red, color(form, R.id.spnFormTipMotora));
        assertNothingSent();

        // Motorcycle: the engine hides; the moto kind shows once a real model is chosen, and is required.
        choose(form, R.id.spnFormTipServisa, 2);
        // Service type 2 swaps the model list for motorcycle models; the prompt stays at 0.
        assertEquals("Model M1", model.getAdapter().getItem(1).toString());
        assertShown(true, false, false, model, engine, motoKind);
        // The moto kind field appears only once a real model is chosen; at the prompt it stays
        // hidden.
        choose(form, R.id.spnFormModel, 1);
        assertShown(true, false, true, model, engine, motoKind);
        submit(form);
        assertEquals(home.getString(R.string.form_hint_obavezno), error(form, R.id.etFormMotoKind));
        assertNothingSent();

        // With the moto kind filled in the form goes out. The hidden engine spinner was left at
        // position 0, so motor_type carries its prompt text.
        type(form, R.id.etFormMotoKind, "Sport");
        submit(form);
        assertSent(SERVICE, "vehicle_type", "Motocikl", "model", "Model M1", "model_kind", "Sport",
                "motor_type", "Izaberite tip motora");

        // None hides all three again.
        choose(form, R.id.spnFormTipServisa, 0);
        assertShown(false, false, false, model, engine, motoKind);
    }

    @Test
    public void testDriveNeedsAValidEmailARealModelAndThePrivacyBox() {
        View form = showTab(ZAKAZIVANJE, "testdrive", TabsZakazivanje.TestVoznjaFragment.class);
        fillTestDrive(form, 1);
        // Without an @ sign the address fails the email check.
        type(form, R.id.etFormEmail, "pera.mail.example");
        submit(form);
        assertEquals(home.getString(R.string.form_email_error), error(form, R.id.etFormEmail));
        assertNothingSent();

        // Model position 0 is the prompt, so the model is refused even though every other field is
        // valid.
        fillTestDrive(form, 0);
        submit(form);
        assertEquals(home.getString(R.string.form_model_error_message), ((TextView) ((Spinner)
                form.findViewById(R.id.spnFormModel)).getSelectedView()).getText().toString());
        assertNothingSent();

        // Refill everything validly, then uncheck only the privacy box so it is the only failure.
        fillTestDrive(form, 1);
        ((CheckBox) form.findViewById(R.id.checkBox_privacy)).setChecked(false);
        submit(form);
        assertTrue(((CheckBox) form.findViewById(R.id.checkBox_privacy)).getError() != null);
        assertNothingSent();
    }

    /** A value over 128 bytes can't be RSA-encrypted, so the form goes out incomplete: retcode 1. */
    @Test
    public void nonZeroRetcodeShowsErrorDialogOnEachForm() {
        // Five characters times 30 gives 150, more than the 128 that fit.
        String tooLong = "Kvar ".repeat(30);

        // tab() rather than showTab, because the fragment itself is needed to find its child error
        // dialog.
        Fragment service = tab(ZAKAZIVANJE, "servis");
        fillService(service.getView(), 1);
        // Overwrites the description fillService set, so only this one field is too long.
        type(service.getView(), R.id.etFormOpis, tooLong);
        submit(service.getView());
        assertErrorDialog(service, SERVICE);

        Fragment testDrive = tab(ZAKAZIVANJE, "testdrive");
        fillTestDrive(testDrive.getView(), 1);
        type(testDrive.getView(), R.id.etCurrentModel, tooLong);
        submit(testDrive.getView());
        assertErrorDialog(testDrive, TEST_DRIVE);

        // This reply comes while the app is in the background: it shows on return.
        Fragment evaluation = tab(STARO_ZA_NOVO, "evaluation");
        fillEvaluation(evaluation.getView(), tooLong);
        // Clicks without idling, so the reply is still outstanding when the activity goes to the
        // background.
        evaluation.getView().findViewById(R.id.btnFormSubmit).performClick();
        // pause and stop put the activity in the background before the reply arrives.
        app.controller(home).pause().stop();
        idle();
        // The server has the form, so its reply is on the way.
        AppRun.waitFor(() -> !BackendServer.received(EVALUATION).isEmpty());
        long end = System.currentTimeMillis() + 1000; // until the reply is handed to the UI thread
        // Spins while the main looper has nothing queued; it stops once the reply is posted, or
        // after one second.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        idle();
        // While stopped, the tab must not show the error dialog yet.
        assertNull(evaluation.getChildFragmentManager().findFragmentByTag("errdialog"));
        // Resuming must bring up the dialog that was held back.
        app.controller(home).start().resume();
        assertErrorDialog(evaluation, EVALUATION);
    }

    @Test
    public void offlineShowsToastAndSendsNothing() {
        View service = showTab(ZAKAZIVANJE, "servis", TabsZakazivanje.ServisFragment.class);
        // Removes the active network, so a connectivity check finds none and the forms must refuse
        // before sending.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        fillService(service, 1);
        submit(service);
        // The toast count grows by one per refused form: 1, 2, then 3.
        assertOfflineToast(1);

        View testDrive = showTab(ZAKAZIVANJE, "testdrive", TabsZakazivanje.TestVoznjaFragment.class);
        fillTestDrive(testDrive, 1);
        submit(testDrive);
        assertOfflineToast(2);

        View evaluation = showTab(STARO_ZA_NOVO, "evaluation", TabsStaroZaNovo.ProcenaVozilaFragment.class);
        fillEvaluation(evaluation, "Dobro stanje");
        submit(evaluation);
        assertOfflineToast(3);

        assertNothingSent();
    }

    // --- helpers ---

    private HomeActivity home() {
        // Starts the app once per test; later calls return the same activity.
        if (home == null) {
            home = app.start();
        }
        return home;
    }

    /** Taps the drawer row (unless its screen is shown), then the tab; gives the tab fragment. */
    private Fragment tab(int row, String tag) {
        home();
        ListView drawer = home.findViewById(R.id.list_slidermenu);
        // Skips the drawer tap when the row is already checked, so a second tab on the same screen
        // reuses the screen fragment already shown.
        if (drawer.getCheckedItemPosition() != row) {
            drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
            // 300 ms of looper time and then a full idle let delayed work from the tap run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            idle();
        }
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ((FragmentTabHost) screen.getView()).setCurrentTabByTag(tag);
        idle();
        // Clears after the switch, so each assertion counts only forms sent after the tab is
        // shown.
        BackendServer.clearReceived();
        // Tab fragments are children of the screen fragment, found by their tab tag.
        return screen.getChildFragmentManager().findFragmentByTag(tag);
    }

    private View showTab(int row, String tag, Class<? extends Fragment> type) {
        Fragment tab = tab(row, tag);
        // Fails early when the tag leads to another fragment type.
        assertTrue(type.isInstance(tab));
        return tab.getView();
    }

    private static void fillContact(View form) {
        type(form, R.id.etFormImePrezime, "Pera Peric");
        type(form, R.id.etFormTelefon, "0601234567");
        type(form, R.id.etFormEmail, "pera@mail.example");
    }

    private static void fillService(View form, int model) {
        fillContact(form);
        // Service type 1 gives vehicle_type Automobil, engine 1 Benzin and payment 1 Kartica, as
        // the service test expects; the model position is passed in.
        choose(form, R.id.spnFormTipServisa, 1);
        choose(form, R.id.spnFormModel, model);
        choose(form, R.id.spnFormTipMotora, 1);
        choose(form, R.id.spnFormPlacanje, 1);
        type(form, R.id.etFormGodiste, "2010");
        type(form, R.id.etFormKm, "150000");
        type(form, R.id.etFormOpis, "Mali servis");
    }

    private void fillTestDrive(View form, int model) {
        // Focus is set before filling because the test-drive submit expects a focused field.
        focus(form);
        fillContact(form);
        choose(form, R.id.spnFormModel, model);
        type(form, R.id.etCurrentModel, "Stari auto");
        ((CheckBox) form.findViewById(R.id.checkBox_licence)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.checkBox_privacy)).setChecked(true);
    }

    private static void fillEvaluation(View form, String description) {
        fillContact(form);
        type(form, R.id.etFormModel, "Model X");
        type(form, R.id.etFormGodiste, "2012");
        type(form, R.id.etFormKm, "90000");
        type(form, R.id.etFormOpis, description);
    }

    /** The test-drive submit hides the keyboard of the focused field; Robolectric's activity
     * reports the focus it is given. */
    private void focus(View form) {
        View name = form.findViewById(R.id.etFormImePrezime);
        name.requestFocus();
        shadowOf(home).setCurrentFocus(name);
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void choose(View form, int id, int position) {
        ((Spinner) form.findViewById(id)).setSelection(position);
        // Idles so that the selection callback runs and shows or hides dependent fields before the
        // next step.
        idle();
    }

    private static void submit(View form) {
        form.findViewById(R.id.btnFormSubmit).performClick();
        // Idles so that validation errors, toasts and dialogs are in place when submit returns.
        idle();
    }

    /** Taps submit; the form goes out in the background, so no reply shows when the tap returns. */
    private static void send(View form) {
        form.findViewById(R.id.btnFormSubmit).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(View form, int id) {
        CharSequence error = ((TextView) form.findViewById(id)).getError();
        // Null when the field has no error set.
        return error == null ? null : error.toString();
    }

    private static void assertErrors(View form, String error, int... ids) {
        for (int id : ids) {
            assertEquals(error, error(form, id));
        }
    }

    private static int color(View form, int id) {
        // The cast only holds for views whose background is a plain ColorDrawable; any other
        // background throws ClassCastException.
        return ((ColorDrawable) form.findViewById(id).getBackground()).getColor();
    }

    /** Model, engine and moto kind, in that order. */
    private static void assertShown(boolean model, boolean engine, boolean motoKind, View... views) {
        boolean[] shown = {model, engine, motoKind};
        for (int i = 0; i < 3; i++) {
            // The message names the index: view 0 is the model, 1 the engine, 2 the moto kind.
            assertEquals("view " + i, shown[i], views[i].getVisibility() == View.VISIBLE);
        }
    }

    /** The one form received for the tag carries each named field, encrypted as AppUtils does. */
    private Map<String, String> assertSent(String tag, String... fields) {
        // Waits until at least one form carries the tag, then requires exactly one.
        List<Map<String, String>> received = AppRun.waitFor(
                () -> BackendServer.received(tag).isEmpty() ? null : BackendServer.received(tag));
        assertEquals(1, received.size());
        Map<String, String> form = received.get(0);
        AppUtils utils = AppUtils.getInstance();
        assertEquals(encrypt(utils.getAccountEmail(home)), form.get("user_code"));
        assertEquals(encrypt("Android"), form.get("platform"));
        assertEquals(encrypt(utils.getAppVersion(home)), form.get("version"));
        // fields alternates names and plain values, read in pairs at i and i + 1, e.g. "model"
        // then "Model A".
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals(fields[i], encrypt(fields[i + 1]), form.get(fields[i]));
        }
        return form;
    }

    private static String encrypt(String value) {
        try {
            return AppUtils.getInstance().encrypt(value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void assertNothingSent() {
        for (String tag : new String[] {SERVICE, TEST_DRIVE, EVALUATION}) {
            assertEquals(tag, 0, BackendServer.received(tag).size());
        }
    }

    private void assertSuccessDialogGoesBack() {
        // The reply arrives in the background, so the dialog is awaited rather than expected at
        // once.
        AlertDialog dialog = AppRun.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.alertTitle);
        assertEquals(home.getString(R.string.form_success_title), title.getText().toString());
        // The title must use the app's own color, not the default text color.
        assertEquals(home.getColor(R.color.hondasrbija_color), title.getCurrentTextColor());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof AktuelnostiFragment);
    }

    /** The form went out (retcode 1 came back) and the error dialog shows; its OK closes it. */
    private void assertErrorDialog(Fragment tab, String tag) {
        // Waits for the error dialog among the tab's child fragments, then confirms the form was
        // received exactly once.
        Fragment errDialog = AppRun.waitFor(() -> tab.getChildFragmentManager().findFragmentByTag("errdialog"));
        assertEquals(1, BackendServer.received(tag).size());
        assertTrue(errDialog instanceof CustomDialogFragment);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) errDialog).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.form_send_error),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // OK must dismiss the dialog and remove its fragment.
        assertNull(tab.getChildFragmentManager().findFragmentByTag("errdialog"));
    }

    private void assertOfflineToast(int count) {
        // ShadowToast counts every toast shown in this test, so the count adds up across forms.
        assertEquals(count, ShadowToast.shownToastCount());
        assertEquals(home.getString(R.string.act_check_connection), ShadowToast.getTextOfLatestToast());
    }
}
