/*
 * Shows a paged list of question-and-answer items fetched through a background service, and leads
 * either to the page for posting a new question or back to MainActivity. onCreate wires the list
 * and buttons, shows a cancellable progress dialog and requests the first page.
 * callBackFunction(Bundle) appends each returned page to qaList and rebuilds the adapter through
 * showAllData. After the first page, stopping a scroll at the last row offers to request the next
 * one. Each exit calls setGoToNextPage before finishing, and onStop reads that flag to decide
 * whether to stop the service.
 */
package com.dradetor.mobile.hospitalregister.chenfang.qa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.data.QAItem;

import java.util.ArrayList;

public class QAReader extends CommonFunctionCallBackActivity {
	private ProgressDialog progressDialog;
	private CommonFunction cf;
	private ListView base;
	/**
	 * Shared by the click handler and the adapter. It only grows, with each loaded page appended,
	 * so a position in the list view is the same position in this list.
	 */
	private ArrayList<QAItem> qaList;
	final Context context = this;
	private String vfCode;
	/**
	 * Size of qaList when the next page was requested. showAllData uses it to scroll back to the
	 * last row the user had already seen.
	 */
	private int index;
	/**
	 * False until the first page has been shown. While false, scrolling to the bottom offers no
	 * further page and showAllData does not scroll.
	 */
	boolean isThereANewRecoder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cf = new CommonFunction(this.getClass().getSimpleName(), this, false, CommandPool.qa, CommandPool.HospitalID);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.qareader);
		base = (ListView) findViewById(R.id.base);
		Button retButton = (Button) findViewById(R.id.ret);
		retButton.setOnClickListener(returnToLastPage);
		
		cf.startLog(CommandList.FlurryID);
		cf.checkService();
		qaList = new ArrayList<QAItem>();
		ImageButton addNew = (ImageButton) findViewById(R.id.addNew);
		addNew.setOnClickListener(addNewQA);
		// Cancelling this dialog goes through cancel(true), which leaves for MainActivity instead
		// of waiting for the list.
		progressDialog = ProgressDialog.show(context, "", "留言咨詢列表載入中...", true, true,
			new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);
				}
			});
		isThereANewRecoder = false;
		base.setClickable(true);
		base.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				QAItem qaItem = qaList.get(position);
				cf.nslog(qaItem.getDetailUrlString());
				cf.setGoToNextPage(true);
			}
		});
		
	    	base.setOnScrollListener(new AbsListView.OnScrollListener() {			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {				
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Offers the next page only when scrolling has stopped, the first page is already
				// shown and the last row is visible; with 20 rows, for example, the last visible
				// position must be 19.
				if(scrollState == SCROLL_STATE_IDLE && isThereANewRecoder && (view.getLastVisiblePosition() == view.getCount() - 1)){
					//The view has reached the bottom; ask whether to download more records.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
					alertDialog.setTitle("載入新資料");
					alertDialog.setMessage("是否要在讀取下一頁的留言咨詢?");
					alertDialog.setNeutralButton("確定",new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							cf.nslog("Read more");
					        	progressDialog = ProgressDialog.show(context, "讀取留言資訊", "等待留言資訊回覆中.....", true, true,
							        new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									cancel(true);
								}
							});
					        	// Records where the old rows end before the request, because the
					        	// reply appends after them.
					        	index = qaList.size();
						cf.sendMessageToService(CommandPool.GetQA_NextPage);
						}
			        });
			        alertDialog.setNegativeButton("取消", null);
			        alertDialog.show();
				}
			}
	    	});
	    	
	    	// Only the first page is requested here. Later pages are requested from the scroll
	    	// dialog with GetQA_NextPage, and both replies arrive in callBackFunction(Bundle).
	    	cf.sendMessageToService(CommandPool.GetQA);
	}
	/**
	 * The flag argument is not read; the dialog is dismissed and the activity returns to
	 * MainActivity.
	 */
	protected void cancel(boolean b) {
		this.progressDialog.dismiss();
		returnSelectPage();
	}
	protected void onResume() {
		cf.checkService();
		super.onResume();
	}
	public void callBackFunctionRestart() {
		super.callBackFunctionRestart();
		Intent intent = new Intent();
		intent.setClass(QAReader.this, MainActivity.class);
		startActivity(intent);	
		if(cf != null){
			cf.setGoToNextPage(true);
		}
		QAReader.this.finish();//結束此Intent
	}
	public void callBackFunctionReturn() {
		super.callBackFunctionReturn();
		Intent intent = new Intent();
		intent.setClass(QAReader.this, MainActivity.class);
		startActivity(intent);	
		if(cf != null){
			cf.setGoToNextPage(true);
		}
		QAReader.this.finish();//結束此Intent
	}
	private View.OnClickListener returnToLastPage= new View.OnClickListener()
	{
		public void onClick(View view)
		{
			returnSelectPage();		
		}
	};
	private View.OnClickListener addNewQA= new View.OnClickListener()
	{
		public void onClick(View view)
		{
			if(cf != null)
				cf.setGoToNextPage(true);
			Intent callAddNewQADialog = new Intent();
			callAddNewQADialog.setClass(QAReader.this, QAAddNew.class);
			startActivity(callAddNewQADialog);	
			QAReader.this.finish();//結束此Intent			
		}
	};
	private void returnSelectPage()
	{
		Intent intent = new Intent();
		intent.setClass(QAReader.this, MainActivity.class);
		startActivity(intent);	
		cf.setGoToNextPage(true);
		QAReader.this.finish();//結束此Intent
	}
	protected void onPause(){
		// The service is told to stop on every pause, while onStop sends the same command only
		// when no page change has been marked.
		cf.sendMessageToService(CommandPool.stopService);
		super.onPause();
	}
	protected void onStop(){
		if(!cf.isGoToNextPage()){
			cf.sendMessageToService(CommandPool.stopService);
		}
		super.onStop();
	}
	protected void onDestroy(){
		cf.stopIntent();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			returnSelectPage();
			// The superclass receives KEYCODE_0 instead of back, so its own handling of that key
			// does not run after returnSelectPage has already finished this activity.
			keyCode = KeyEvent.KEYCODE_0;
			break;
		case KeyEvent.KEYCODE_HOME:
			returnSelectPage();
			keyCode = KeyEvent.KEYCODE_0;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void callBackFunction(int cmd){	
		super.callBackFunction(cmd);
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		if(cf != null){		
			// Integer callbacks are handled here only as failures: a network error gets its own
			// alert, and every other command gets the general error alert.
			if(cmd == CommandPool.GetQA_Fail_NetworkError)
				cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 999);
			else
				cf.ShowAlertDialog(CommandPool.ShowAlertDialog_UnknowError, 999);
		}		
	}
	@Override
	public void callBackFunction(Bundle data) {
		super.callBackFunction(data);
		System.gc();
		int cmdInt = data.getInt(CommandPool.intenType);
		// Only a finished reply adds data; for any other command type the list is left as it is
		// and only the dialog is closed.
		if(cmdInt == CommandPool.GetQA_Finish){
			// Items are appended, not replaced, so a next-page reply extends the rows already
			// shown.
			for(QAItem item : data.<QAItem>getParcelableArrayList(CommandPool.qaList)){
				qaList.add(item);
			}
		    	showAllData();
		}
		if(progressDialog.isShowing())
			progressDialog.dismiss();
	}
	public void showAllData() {
	        // A new adapter is set for every page, which puts the list back at its top; the else
	        // branch below scrolls it back down.
	        base.setAdapter(new MyCustomAdapter(this, R.layout.qaitem, qaList));
	        base.setTextFilterEnabled(true);		
		// The first call only enables paging. Later calls select row index - 1: with 20 old rows
		// and 15 new ones, for example, that is row 19, the last row seen before loading.
		if(!isThereANewRecoder){
	    		isThereANewRecoder = true;
		}
		else
			scrollMyListViewToIndex(index - 1);
	}
	private void scrollMyListViewToBottom(final int backCount) {
 	        base.post(new Runnable() {
	            @Override
	            public void run() {
	                base.setSelection(qaList.size() - backCount - 1);
	            }
	        });
	}
	/**
	 * The selection is posted to the list view, so it runs after the current callback has
	 * returned.
	 */
	private void scrollMyListViewToIndex(final int index) {
 	        base.post(new Runnable() {
            	@Override
	        	public void run() {
	        		base.setSelection(index);
	        	}
	        });
	}
    	public class MyCustomAdapter extends ArrayAdapter<QAItem> {
	        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<QAItem> items) {
	                super(context, textViewResourceId, items);
	        }
	
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	        		View base = QAReader.this.getLayoutInflater().inflate(R.layout.qaitem, parent, false);
	        		// Rows are read from qaList, the same list passed to the constructor.
	        		QAItem item = qaList.get(position);
	                TextView timeLabel = (TextView)base.findViewById(R.id.timeLabel);
	                timeLabel.setText(item.getPoster() + " " + item.getTimeString());	     
	                TextView titleLabel = (TextView)base.findViewById(R.id.titleLabel);
	                titleLabel.setText(item.getTitleString());
	                // Rows whose poster text contains this marker string get a different pair of
	                // backgrounds for their time and title labels.
	                if(item.getPoster().indexOf("晨芳回答")>-1){
	                    	timeLabel.setBackgroundResource(R.mipmap.qa06);
	                    	titleLabel.setBackgroundResource(R.mipmap.qa05);
	                }
	                return base;
	        }        
	}	
}
