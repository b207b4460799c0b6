/*
 * Shows the base layout and lets three click handlers each toggle one tutorial panel between shown
 * and gone, while the back key asks for confirmation before the activity finishes.
 */
package com.BM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class Base extends Activity {

	/**
	 * Each field is looked up again on every click rather than in onCreate, so it stays null until
	 * its handler first runs.
	 */
	LinearLayout skintuto, blushertuto, liptuto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);

	}

	public void skin(View v) {
		skintuto = (LinearLayout) findViewById(R.id.skintuto);
		// Only GONE turns into VISIBLE; any other state, including INVISIBLE, becomes GONE.
		if (skintuto.getVisibility() == View.GONE)
			skintuto.setVisibility(View.VISIBLE);
		else {
			skintuto.setVisibility(View.GONE);
		}
	}

	public void blusher(View v) {
		blushertuto = (LinearLayout) findViewById(R.id.blushertuto);
		if (blushertuto.getVisibility() == View.GONE)
			blushertuto.setVisibility(View.VISIBLE);
		else {
			blushertuto.setVisibility(View.GONE);
		}
	}

	public void lip(View v) {
		liptuto = (LinearLayout) findViewById(R.id.liptotu);
		if (liptuto.getVisibility() == View.GONE)
			liptuto.setVisibility(View.VISIBLE);
		else {
			liptuto.setVisibility(View.GONE);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Pressing back opens this dialog instead of closing; Yes calls finish and No only
			// dismisses it.
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Quit")
					.setMessage("앱을 종료하시겠습니까?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).setNegativeButton("No", null).show();

		} else
			return super.onKeyDown(keyCode, event);
		// Returning true consumes the back press so the default finish is skipped; other keys go
		// to the superclass.
		return true;
	}
}
