/*
 * Stand-in for easypermissions' PermissionRequest (pub.devrel:easypermissions), served only as an
 * AAR whose androidx dependencies Maven cannot resolve: what to ask for and how to explain it.
 */
package pub.devrel.easypermissions;

import android.app.Activity;

public final class PermissionRequest {
	final Activity activity;
	final int requestCode;
	final String[] perms;
	final String rationale;
	final int theme;
	final String positiveButtonText;
	final String negativeButtonText;

	private PermissionRequest(Builder builder) {
		activity = builder.activity;
		requestCode = builder.requestCode;
		perms = builder.perms;
		rationale = builder.rationale;
		theme = builder.theme;
		positiveButtonText = builder.positiveButtonText;
		negativeButtonText = builder.negativeButtonText;
	}

	public static final class Builder {
		private final Activity activity;
		private final int requestCode;
		private final String[] perms;
		private String rationale;
		private int theme;
		private String positiveButtonText;
		private String negativeButtonText;

		public Builder(Activity activity, int requestCode, String... perms) {
			this.activity = activity;
			this.requestCode = requestCode;
			this.perms = perms;
		}

		public Builder setRationale(String rationale) {
			this.rationale = rationale;
			return this;
		}

		public Builder setTheme(int theme) {
			this.theme = theme;
			return this;
		}

		public Builder setPositiveButtonText(String positiveButtonText) {
			this.positiveButtonText = positiveButtonText;
			return this;
		}

		public Builder setNegativeButtonText(String negativeButtonText) {
			this.negativeButtonText = negativeButtonText;
			return this;
		}

		/**
		 * Unset rationale and button texts stay null in this stub; the real build() fills in a
		 * default rationale and the platform's OK and Cancel.
		 */
		public PermissionRequest build() {
			return new PermissionRequest(this);
		}
	}
}
