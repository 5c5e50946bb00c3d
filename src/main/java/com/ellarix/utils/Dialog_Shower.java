/*
 * Wraps a Context to show a blocking progress dialog with the loading string and a one-button
 * alert with centered text. show() and hide() work as a pair: hide() dismisses whatever progress
 * dialog show() last stored.
 */
package com.ellarix.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.ellarix.R;

public class Dialog_Shower {
	Context context;
	ProgressDialog progressDialog;
	AlertDialog.Builder alertDialog ;
	public Dialog_Shower(Context context){
		this.context = context;
	}
	public void show(String title){
		// Each call replaces the stored dialog, so hide() can reach only the latest one.
		progressDialog = ProgressDialog.show(context, title, this.context.getResources().getString(R.string.loading), true);
	}
	public void showAlert(final String msg){
		alertDialog = new AlertDialog.Builder(context) ;
	    alertDialog.setMessage(msg);    
	    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
	    {
	        public void onClick(DialogInterface dialog, int which)
	        {
	            dialog.dismiss();
	        }
	    });
	    AlertDialog alert = alertDialog.show();
	    // The message view exists only once the dialog is shown, which is why this lookup follows
	    // show().
	    TextView messageText = (TextView)alert.findViewById(android.R.id.message);
	    messageText.setGravity(Gravity.CENTER);
	}
	public void hide(){
		// Does nothing when show() was never called.
		if(progressDialog != null){
			// The dialog is cancelled first and then dismissed.
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}
}
