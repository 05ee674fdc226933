package com.drabevo.frcltravel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.drabevo.frcltravel.app.util.ExitApplication;

/**
 * Dialog that consumes the back key, so it can be dismissed only through its own buttons. Bulider
 * fills a shared layout with a title and a waiting GIF, then picks one of two button rows. In
 * two-button mode, each button calls the caller's listener and then cancels. In one-button mode,
 * the button cancels the dialog, removes the host activity from ExitApplication and finishes it.
 * The context must be an Activity, because it is cast to one when the dialog is built and when
 * that button is tapped.
 */
public class TempusDialog extends Dialog {

	public TempusDialog(Context context) {
		super(context);
	}

	public TempusDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the dialog stays up; other keys are
			// reported as not handled.
			return true;
		}
		return false;
	}

	public static class Bulider {
		Context context;
		private String positiveButtonText;
		private String negativeButtonText;
		DialogInterface.OnClickListener positiveOnclick;
		DialogInterface.OnClickListener negativeOnclick;
		private String message;
		private String title;
		private View contentView;
		/**
		 * This choice decides which button row createDialog shows and what the buttons do.
		 */
		private boolean hasNegative;// 有没有第二个按钮

		public Bulider(Context context) {
			this.context = context;
		}

		public Bulider setpostive(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveOnclick = listener;
			return this;
		}

		public Bulider setnegative(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeOnclick = listener;
			return this;
		}

		public Bulider sethasNegative(boolean flag) {
			this.hasNegative = flag;
			return this;
		}

		public Bulider setTitle(String titleText) {
			this.title = titleText;
			return this;
		}

		public Bulider setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public Dialog createDialog() {
			// instantiate the dialog with the custom Theme
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The tempus_dialog style supplies the dialog's look, and it must be paired with the
			// tempus_dialog layout inflated below.
			final TempusDialog dialog = new TempusDialog(context,
					R.style.tempus_dialog);
			View layout = inflater.inflate(R.layout.tempus_dialog, null);

			DisplayMetrics metric = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(metric);

			dialog.setContentView(layout);
			TextView tv_title = (TextView) layout.findViewById(R.id.dialog_txt);
			GifView gifView = (GifView) layout
					.findViewById(R.id.tempus_dialog_progress);
			gifView.setGifImage(R.drawable.wait);
			gifView.setEnabled(true);
			// SYNC_DECODER makes GifView decode the animation synchronously before showing it.
			gifView.setGifImageType(GifView.GifImageType.SYNC_DECODER);
			tv_title.setText(title);

			// In two-button mode the GIF is hidden, so it spins only in the single-button waiting
			// form.
			if (hasNegative) {
				gifView.setVisibility(View.GONE);
				layout.findViewById(R.id.linear_nopostive).setVisibility(
						View.GONE);
				layout.findViewById(R.id.linear_haspostive).setVisibility(
						View.VISIBLE);

				final TextView tv_negtive = (TextView) layout
						.findViewById(R.id.tv_negtive1);
				tv_negtive.setText(negativeButtonText);
				tv_negtive.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Both listeners are called without a null check, so setpostive and
						// setnegative must both be called before the user can tap in this mode.
						negativeOnclick.onClick(dialog,
								DialogInterface.BUTTON_NEGATIVE);
						dialog.cancel();
					}
				});
				final TextView tv_positive = (TextView) layout
						.findViewById(R.id.tv_positive);
				tv_positive.setText(positiveButtonText);
				tv_positive.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						positiveOnclick.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
						dialog.cancel();
					}
				});
			} else {
				// Single-button mode ignores negativeOnclick; tapping always cancels and finishes
				// the host activity.
				layout.findViewById(R.id.linear_nopostive).setVisibility(
						View.VISIBLE);
				layout.findViewById(R.id.linear_haspostive).setVisibility(
						View.GONE);

				final TextView tv_negtive = (TextView) layout
						.findViewById(R.id.tv_negtive);
				tv_negtive.setText(negativeButtonText);
				tv_negtive.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
						// The activity is removed from the registry before finish, so that
						// ExitApplication.close does not act on it afterwards.
						ExitApplication.getInstance().remove(
								(Activity) context);
						((Activity) context).finish();
					}
				});
			}

			return dialog;
		}

	}
}
