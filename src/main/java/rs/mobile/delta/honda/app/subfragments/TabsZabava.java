/*
 * Two tab fragments that add no behaviour. Neither overrides onCreateView, so each gets the base
 * Fragment's default, which creates no view.
 */
package rs.mobile.delta.honda.app.subfragments;

import android.support.v4.app.Fragment;

public class TabsZabava {

    public static class PozadineFragment extends Fragment {
        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }

    public static class SocialFragment extends Fragment {
        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }

}
