/*
 * Abstract base for a credit-purchase dialog. The constructor builds a borderless dialog with no
 * title from the playpurchasescreen layout, sends clicks on its share button and its four credit
 * buttons to the subclass's onClick, and shows the dialog at once. Creating an instance therefore
 * puts it on screen, and dismissDialog closes it.
 */
package com.quavetor.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quavetor.pics1word_ru.R;

public abstract class BuyCreditDialog implements View.OnClickListener {
	
	Dialog dialog;
	
	public BuyCreditDialog (Context context)
	{
		dialog = new Dialog(context);
		// A transparent window background means only what the layout itself draws is visible.
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// Android requires this window feature to be requested before setContentView, so this call
		// must stay above it.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.playpurchasescreen);

		Button facebooksharedialogbutton = dialog.findViewById(R.id.facebooksharedialogbutton);
		
		Button creditButton450 = dialog.findViewById(R.id.creditbutton_450);
		Button creditButton1200 = dialog.findViewById(R.id.creditbutton_1200);
		Button creditButton4000 = dialog.findViewById(R.id.creditbutton_4000);
		Button creditButton10000 = dialog.findViewById(R.id.creditbutton_10000);
		
		facebooksharedialogbutton.setOnClickListener(this);
		creditButton450.setOnClickListener(this);
		creditButton1200.setOnClickListener(this);
		creditButton4000.setOnClickListener(this);
		creditButton10000.setOnClickListener(this);
		
		showDialog();		
	}
	
	public void showDialog(){
		dialog.show();
	}
	
	public void dismissDialog(){
		dialog.dismiss();
	}
	
	/**
	 * All five buttons share this listener, so implementations tell them apart by v.getId().
	 */
	@Override
	public abstract void onClick(View v);
}
