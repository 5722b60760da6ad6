/*
 * Builds a one-button alert whose title, message and button text come from string resource IDs.
 * Each text falls back to a plain default when its ID doesn't resolve. Setters return the same
 * instance so they can be chained before show.
 */
package net.zalnemex.bulb.androidstandard.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;

public class TipDialog {
	
	
	private static final String logTag = TipDialog.class.getSimpleName();
	
	
	private String default_title = ""; 
	private String default_message = "";
	private String default_button_ok = "OK";

	/**
	 * IDs left unset stay 0, which getString cannot resolve, so the matching default text is used.
	 */
	private int titleResourceID;
	private int messageResourceID;
	private int buttonValueResourceID;
	
	public static TipDialog getInstance() {
		
		return new TipDialog();
	}

	public TipDialog setDefaultTitle(String default_title) {
		this.default_title = default_title;
		return this;
	}
	
	public TipDialog setDefaultMessage(String default_message) {
		this.default_message = default_message;
		return this;
	}
	
	public TipDialog setTitleResourceID(int titleResourceID) {
		this.titleResourceID = titleResourceID;
		return this;
	}

	public TipDialog setMessageResourceID(int messageResourceID) {
		this.messageResourceID = messageResourceID;
		return this;
	}
	
	public void show(Context ctx) {
				
		// No dialog can be built without a Context, so this only logs a warning.
		if(ctx == null) {
			Log.w(logTag, "no context");
			return;			
		}
		
		String title = null;
		String message = null;
		String buttonValue = null;
		
		try {
			// For example, if setTitleResourceID was never called, getString(0) throws
			// NotFoundException and the title becomes default_title, which is "" unless set.
			title = ctx.getResources().getString(titleResourceID);
		}catch(Resources.NotFoundException e) {
			title = default_title;
		}
		
		try {
			message = ctx.getResources().getString(messageResourceID);
		}catch(Resources.NotFoundException e) {
			message = default_message;
		}
		
		try {
			buttonValue = ctx.getResources().getString(buttonValueResourceID);
		}catch(Resources.NotFoundException e) {
			buttonValue = default_button_ok;
		}		
		
		// The click listener does nothing, so tapping the button only closes the dialog, which
		// AlertDialog does by default.
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(message).setPositiveButton(buttonValue, new DialogInterface.OnClickListener(){
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				
			}
		}).show();

		
	}

}
