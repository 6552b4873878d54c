/*
 * Stand-in for easypermissions' EasyPermissions (pub.devrel:easypermissions), served only as an
 * AAR whose androidx dependencies Maven cannot resolve. It checks the permissions, shows the
 * rationale in the request's theme with its two buttons, and on the positive one asks the system.
 */
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

public final class EasyPermissions {

	private EasyPermissions() {
	}

	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(final PermissionRequest request) {
		new AlertDialog.Builder(request.activity, request.theme).setMessage(request.rationale)
				.setCancelable(false)
				.setPositiveButton(request.positiveButtonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.activity.requestPermissions(request.perms, request.requestCode);
					}
				}).setNegativeButton(request.negativeButtonText, null).show();
	}
}
