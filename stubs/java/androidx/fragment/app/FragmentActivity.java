/*
 * Stand-in for androidx.fragment.app.FragmentActivity: androidx.fragment is served only as an AAR
 * whose dependencies Maven cannot resolve. Its fragment manager is the platform's, which also
 * creates the <fragment> views of a layout.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

	@SuppressWarnings("deprecation")
	public FragmentManager getSupportFragmentManager() {
		return getFragmentManager();
	}
}
