/*
 * Shows a list of doctors as rows of images on a screen with an ad banner, and returns to
 * MainActivity on the return button, the back key or the home key. onCreate copies the doctor list
 * from ServiceCommonFunction into the doctorLists array, which the adapter both receives and reads
 * directly when it builds each row. The lifecycle callbacks send stop messages to the service and
 * pause or restart the ad banner. returnSelectPage sets the go-to-next-page flag so that onStop
 * skips its stop message.
 */
package com.dradetor.mobile.hospitalregister.chenfang.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.adhelper.ADView;
import com.dradetor.mobile.register.common.libary.data.DoctorList;
import com.dradetor.mobile.register.common.libary.subfunction.ServiceCommonFunction;

import java.util.ArrayList;

public class Team extends CommonFunctionCallBackActivity {
	private CommonFunction cf;
	private ProgressDialog progressDialog;
	final Context context = this;
	private ListView base;
	private DoctorList [] doctorLists;
	private ADView adview;
	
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
				2023, CommandPool.HospitalID);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commonviewwithad);
		
		Button retButton = (Button) findViewById(R.id.ret); 	
		retButton.setOnClickListener(returnToLastPage);
		cf.startLog(CommandList.FlurryID);
		cf.checkService();
		
		// The array keeps the list's order, so row position i shows tDoctorLists.get(i); an empty
		// list gives a zero-length array and an empty ListView.
		ArrayList<DoctorList> tDoctorLists = ServiceCommonFunction.initDocArrayList();
		doctorLists = new DoctorList[tDoctorLists.size()];
		for(int i = 0 ; i < tDoctorLists.size(); i++){
			doctorLists[i] = tDoctorLists.get(i);
		}
		
		base = (ListView) findViewById(R.id.base);
		adview = new ADView(this);
		((FrameLayout)findViewById(R.id.adlayout)).addView(adview);		
        base.setAdapter(new MyCustomAdapter(this, R.layout.teamitem, doctorLists));
	}
	
	protected void cancel(boolean isCanel) {
		progressDialog.dismiss();		
		returnSelectPage();
	}
	
	@Override
	protected void onResume() {
		cf.checkService();
		// Restarts the banner only if it reports itself stopped, as it may after onPause called
		// stopTimer.
		if(adview!=null){
			if(adview.isStop()){
				adview.restartAD();
			}
		}
		super.onResume();
	}
	
	@Override
	public void callBackFunctionRestart() {
		super.callBackFunctionRestart();
		Intent intent = new Intent();
		intent.setClass(Team.this, MainActivity.class);
		startActivity(intent);	
		if(cf!=null){
			cf.setGoToNextPage(true); 
		}
		finish();
	}
	
	private void returnSelectPage() {
		Intent intent = new Intent(); 
			intent.setClass(Team.this,MainActivity.class);
		startActivity(intent);
		cf.setGoToNextPage(true);
		finish();
	}
	
	@Override
	protected void onPause() {
		cf.sendMessageToService(CommandPool.stopService);
		adview.stopTimer();
		super.onPause(); 
	}

	@Override
	protected void onStop() {
		// returnSelectPage and callBackFunctionRestart set this flag before finish, so leaving for
		// MainActivity skips this second stop message; any other way off the screen sends it again
		// after onPause already did.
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
	    // Both keys lead to MainActivity, then keyCode is swapped for KEYCODE_0 so the superclass
	    // does not also act on the press as a back key.
	    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)  {
	    	returnSelectPage();
	        keyCode = KeyEvent.KEYCODE_0;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	
	public class MyCustomAdapter extends ArrayAdapter<DoctorList> {
		   public MyCustomAdapter(Context context, int textViewResourceId, DoctorList[] objects) {
		       super(context, textViewResourceId, objects);
		   }
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {
			   View row = getLayoutInflater().inflate(R.layout.teamitem, parent, false);
		       // Reads the outer doctorLists field rather than getItem; both hold the same entries
		       // in the same order.
		       DoctorList doctorList = doctorLists[position];
		       
		       // The title is shifted by one and zero-padded to two digits: title 0 gives
		       // "team0101" and title 12 gives "team0113", looked up by name among the mipmap
		       // resources.
		       String imageName = String.format("team01%02d", doctorList.getTitle() + 1);
		       int resID = getResources().getIdentifier(imageName , "mipmap", getPackageName());
		       Drawable drawable = getResources().getDrawable(resID);
		       ImageView imageView = (ImageView)row.findViewById(R.id.title);
		       imageView.setImageDrawable(drawable);

		       // The name and memo images share the doctor ID as a prefix: ID "7" gives "team701"
		       // here and "team702" below.
		       imageName = String.format("team%s01", doctorList.getdID());
		       resID = getResources().getIdentifier(imageName , "mipmap", getPackageName());
		       drawable = getResources().getDrawable(resID);
		       imageView = (ImageView)row.findViewById(R.id.name);
		       imageView.setImageDrawable(drawable);

		       imageName = String.format("team%s02", doctorList.getdID());
		       resID = getResources().getIdentifier(imageName , "mipmap", getPackageName());
		       drawable = getResources().getDrawable(resID);
		       imageView = (ImageView)row.findViewById(R.id.memo);
		       imageView.setImageDrawable(drawable);
		       return row;
		   }
		}
}
