/*
 * Runs the form for posting a new question. The user fills in a name, an image verification code
 * and the question text through pop-up input dialogs, then submits. onCreate asks the service for
 * a code, and the Bundle callback stores the code text in codeString and shows the image saved as
 * booking.png. prepareAddNew checks the fields in order and sends them to the service. Both
 * callbacks close the progress dialog and then either show an alert or go to QAReader. Leaving by
 * return, back, home or cancel goes to QAReader, while a restart goes to MainActivity.
 */
package com.dradetor.mobile.hospitalregister.chenfang.qa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class QAAddNew extends CommonFunctionCallBackActivity {
	private CommonFunction cf;
	private ProgressDialog progressDialog;
	final Context context = this;
	private LinearLayout base;
	private String codeString;
	
	//buttonListener
	private OnClickListener returnToLastPage = new 	OnClickListener() {
		@Override
		public void onClick(View v) {
			returnSelectPage();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cf = new CommonFunction(this.getClass().getSimpleName(), this, false,
				CommandPool.qaAddNew, CommandPool.HospitalID);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qa_addnew);
			
		//progress dialog
		progressDialog = ProgressDialog.show(context, "", 
                "新增咨詢載入中...", true, true,new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						cancel(true);
					}
				}); 
		
		Button retButton = (Button) findViewById(R.id.ret); 	
		retButton.setOnClickListener(returnToLastPage);
		cf.startLog(CommandList.FlurryID);
		cf.checkService();
		
		base = (LinearLayout) findViewById(R.id.base);
		// Buttons are found by tag: i=0 gives "1001" for the name and i=1 gives "1002" for the
		// verification code.
		for(int i = 0; i < 2 ; i++){
			Button inputButton = (Button) base.findViewWithTag(String.valueOf(i+1001)); 	
			inputButton.setOnClickListener(inputDataDialog);
		}

		findViewById(R.id.question).setOnClickListener(inputDataDialog);
		findViewById(R.id.startAddNew).setOnClickListener(functionButton);
		
		//要求驗證碼
		cf.sendMessageToService(CommandPool.GetQA_AddNew);
	}
	
	@Override
	protected void onResume() {
		cf.checkService();
		super.onResume();
	}
	
	@Override
	public void callBackFunctionRestart() {
		super.callBackFunctionRestart();
		Intent intent = new Intent();
		intent.setClass(QAAddNew.this, MainActivity.class);
		startActivity(intent);	
		if(cf!=null){
			cf.setGoToNextPage(true); 
		}
		finish();
	}
	
	/**
	 * Unlike callBackFunctionRestart, which goes to MainActivity, this returns to QAReader;
	 * setting the flag keeps onStop from sending a second stop message.
	 */
	private void returnSelectPage() {
		Intent intent = new Intent(); 
		intent.setClass(QAAddNew.this,QAReader.class);
		startActivity(intent);
		cf.setGoToNextPage(true);
		finish();
	}
	
	@Override
	protected void onPause() {  
		cf.sendMessageToService(CommandPool.stopService);
		super.onPause(); 
	}

	@Override
	protected void onStop() {
		if(!cf.isGoToNextPage()){ 
			cf.sendMessageToService(CommandPool.stopService);
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		cf.stopIntent();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)  {
	    	returnSelectPage();
	        keyCode = KeyEvent.KEYCODE_0;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Validates the name first, then the question, then the code, and stops at the first failure
	 * with one alert; a null name text stops it without any alert. Only when all three checks pass
	 * does it show the sending dialog and post the answers.
	 */
	private void prepareAddNew() {
		Button inputButton = (Button) base.findViewWithTag("1001") ;
		boolean allLetterSuccess = true;
		if(inputButton.getText()==null){
			allLetterSuccess = false;
		}else if (inputButton.getText().equals("")) {
			showAlertDialog("輸入錯誤", "請輸入中文全名或是暱稱", 0);
			allLetterSuccess = false;
		}
		
		if (allLetterSuccess) {
			TextView tv = (TextView) findViewById(R.id.question);
			if ((tv.getText() != null)
					&& (tv.getText().equals(""))) {
				showAlertDialog("輸入資料有誤", "請輸入欲詢問之問題", 0);
				allLetterSuccess = false;
			}
			
			if(allLetterSuccess){
				inputButton = (Button) base.findViewWithTag("1002");
				// This is an exact, case-sensitive match against the code text from the service;
				// if no code has arrived, codeString is null, so the check fails and the code
				// alert is shown.
				if(!inputButton.getText().toString().equals(codeString)){
					showAlertDialog("輸入錯誤", "請檢查驗證碼是否輸入正確", 0);
					allLetterSuccess = false;
				}
				
				if(allLetterSuccess){
					progressDialog = ProgressDialog.show(context, "送出詢問", 
							"開始送出您的詢問，請稍候", true, true,new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									cancel(true);
								}
							});
					
					// The list order the service receives is the name (tag 1001), then the code
					// (tag 1002), then the question text.
					ArrayList<String> userAsk = new ArrayList<String>();
					for(int i=0 ;i<2 ; i++){
						inputButton = (Button) base.findViewWithTag(String.valueOf(i+1001));
						userAsk.add(inputButton.getText().toString());
					}
					userAsk.add(((TextView)findViewById(R.id.question)).getText().toString());
					
					Bundle iBundle = new Bundle();
					iBundle.putInt(CommandPool.intenType, CommandPool.GetQA_AddNew_AskQuestion);
					iBundle.putStringArrayList(CommandPool.questionList, userAsk);
					cf.sendMessageToService(iBundle);
				}
			}
		}
	}
	
	@Override
	public void callBackFunction(int intFlag) {
		// Each callback first closes whichever progress dialog is showing: the loading one from
		// onCreate or the sending one from prepareAddNew.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		cf.nslog("This is call back " + String.valueOf(intFlag));
		switch (intFlag) {
		case CommandPool.GetQA_AddNew_Fail_NetworkError:
			cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
			break;
		case CommandPool.GetQA_AddNew_Fail_Unknow:
			cf.ShowAlertDialog(CommandPool.GetQA_AddNew_Fail_Unknow, 0);
			break;
		case CommandPool.GetQA_AddNew_Get_VideoCod_NetworkError:
		// Failures while fetching the code or posting the question share one alert, whose flag 999
		// sends the user to QAReader on OK.
		case CommandPool.GetQA_AddNew_Get_VideoCod_Unknow:
		case CommandPool.GetQA_AddNew_AskQuestion_NetworkError:
		case CommandPool.GetQA_AddNew_AskQuestion_Unknow:
			showAlertDialog("留言回覆", "目前無法留言，請稍候再試！！", 999);
			break;
		// Success goes straight to QAReader without an alert.
		case CommandPool.GetQA_AddNew_AskQuestion_Finish:
			returnSelectPage();
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackFunction(Bundle bundle) {
		super.callBackFunction(bundle);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The reply carries its type under intenType and its text under questionBack; the text is
		// shown for failure and success, and is kept as the expected code for
		// GetQA_AddNew_Get_VideoCod.
		int intFlag =  bundle.getInt(CommandPool.intenType);
		String answerString = bundle.getString(CommandPool.questionBack);
		
		switch (intFlag) {
		case CommandPool.GetQA_AddNew_Fail_NetworkError:
			showAlertDialog("留言回覆", answerString , 0);
			break;
		case CommandPool.GetQA_AddNew_Finish:
			// Flag 999 makes the OK button leave for QAReader.
			showAlertDialog("留言回覆", answerString , 999);
			break;
		case CommandPool.GetQA_AddNew_Get_VideoCod:
			codeString = answerString;
			afterQAShouldDoShowImageCode();
			break;
		default:
			break;
		}
	}
	
	private void afterQAShouldDoShowImageCode() {
		try {
			// Reads the code image from the app's private files; a missing file raises an
			// IOException that is only printed, leaving the image view unchanged.
			FileInputStream is = context.openFileInput("booking.png");
			Bitmap b = BitmapFactory.decodeStream(is);
			is.close();
			ImageView iv = (ImageView) findViewById(R.id.imageCode);
			iv.setImageBitmap(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected void cancel(boolean isCanel) {
		progressDialog.dismiss();
		returnSelectPage();
	}
	
	private OnClickListener inputDataDialog = new OnClickListener() {
		@Override
		public void onClick (final View v){
			LayoutInflater layoutInflater = LayoutInflater.from(context);
            View promptView = layoutInflater.inflate(R.layout.datainputdialog, null); 
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(promptView);

            TextView tWarningText = (TextView) promptView.findViewById(R.id.textView1);
            final EditText userInput = (EditText) promptView.findViewById(R.id.editTextDialogUserInput);
            KeyListener listener = new DigitsKeyListener(false, true);
            // The clicked view's tag picks the prompt: 1001 for the name, 1002 for the code, and
            // any other number for the question; a tag that is not numeric throws
            // NumberFormatException here.
            switch (Integer.parseInt(v.getTag().toString())){
            case 1001:
            	tWarningText.setText("   請輸入中文全名或是暱稱   ");
            	break;
            case 1002:
            	tWarningText.setText("    請輸入右方驗證碼    ");
            	break;
            default:
            	tWarningText.setText("  請輸入欲詢問之問題  ");
            	break;
            }

            //setting OK button
            alertDialogBuilder.setCancelable(false).setPositiveButton("確定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        	// Empty input leaves the field as it was. A view tagged 1004 is only
                        	// given the text, while every other tag is cast to Button and its text
                        	// turns black.
                        	if(userInput.length() > 0){
	                        	if(Integer.parseInt(v.getTag().toString())==1004){
	                        		TextView btTextView = (TextView) v;
	                        		btTextView.setText(userInput.getText());
	                        	}else{
	                        		Button btBtn = (Button) v;
	                        		btBtn.setText(userInput.getText());
	                        		btBtn.setTextColor(Color.BLACK);
	                            }
                        	}
                        }
                    });

	        //setting cancel button
	        alertDialogBuilder.setNegativeButton("", new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int id) {
	                            dialog.cancel();
	                        }
	                    });
	        AlertDialog alertD = alertDialogBuilder.create();
	        alertD.show();
		}
	};
	
	public void showAlertDialog(String titleString, String meassageString, final int intFlag) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(titleString);
        alertDialogBuilder.setMessage(meassageString);		
		
        //setting OK button
        alertDialogBuilder.setNeutralButton("確定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    	// Only flag 999 navigates, doing the same as returnSelectPage; any other
                    	// flag just closes the alert.
                    	switch (intFlag) {
						case 999:
							Intent intent = new Intent();
								intent.setClass(QAAddNew.this,QAReader.class);
							startActivity(intent);
							cf.setGoToNextPage(true);
							finish();
							break;
						default:
							break;
						}
                    }
        	});
        alertDialogBuilder.show();
	}
	
	private OnClickListener functionButton = new 	OnClickListener() {
		@Override
		public void onClick(View v) {
			cf.nslog(String.valueOf(v.getTag()));
			int tag = Integer.parseInt(v.getTag().toString());
			// Tag 1097 does nothing, and any other numeric tag runs prepareAddNew.
			if(tag!=1097){
				prepareAddNew();
			}
		}
	};

}
