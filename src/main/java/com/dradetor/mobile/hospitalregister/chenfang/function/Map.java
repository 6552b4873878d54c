/*
 * Shows a map with one fixed hospital marker and a button back to MainActivity. onCreate builds
 * the CommonFunction, starts logging, checks the service and asks the SupportMapFragment for its
 * map; onMapReady later stores the map, adds the marker and animates the camera to it. Leaving by
 * the button, the back or home key or a restart callback starts MainActivity, sets the next-page
 * flag and finishes, and onStop reads that flag to decide whether to send stopService.
 */
package com.dradetor.mobile.hospitalregister.chenfang.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackMapActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Map extends CommonFunctionCallBackMapActivity implements OnMapReadyCallback {
	
	private CommonFunction cf;
    private GoogleMap mMap;


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		cf = new CommonFunction(this.getClass().getSimpleName(), this, false, CommandPool.HospitalRegisterMapActivityID, CommandPool.HospitalID, false);

		findViewById(R.id.ret).setOnClickListener(returnToLastPage);
		
		// FlurryID
		cf.startLog(CommandList.FlurryID);
		// 檢查Service是否執行
		cf.checkService();
		
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// The map arrives asynchronously in onMapReady on this activity; mMap stays null until
		// then, so addMarker cannot run earlier.
		mapFragment.getMapAsync(this);
		
	}
	
	@Override  
    protected void onStart() {
		super.onStart(); 
		// FlurryID
		cf.startLog(CommandList.FlurryID);
    }
    
    @Override  
    protected void onStop() {
    	super.onStop();
    	// returnSelectPage and callBackFunctionRestart set the flag before finish, so navigating
    	// away skips this message; onPause has already sent it regardless.
    	if(!cf.isGoToNextPage()){
    		cf.sendMessageToService(CommandPool.stopService);
    	}
    	cf.stopLog();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// 檢查Service是否執行
		cf.checkService();
	}
	
	@Override  
    protected void onPause() {
		cf.sendMessageToService(CommandPool.stopService);
    	super.onPause();
    }  
    
    @Override  
    protected void onDestroy() {
    	super.onDestroy();
    	cf.stopIntent();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME){
    		returnSelectPage();
    		// Swapping keyCode for KEYCODE_0 keeps the superclass from also treating the press as
    		// back.
    		keyCode = KeyEvent.KEYCODE_0;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
	@Override
	public void callBackFunctionRestart(){
		Intent intent = new Intent();
		intent.setClass(Map.this, MainActivity.class);  
		startActivity(intent);
		// 已前往下一頁
		if(cf != null){
			cf.setGoToNextPage(true);
		}
		finish();
	}
	

	
	private View.OnClickListener returnToLastPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			returnSelectPage();
		}
	};
	
	
	
	
	
	// 回首頁
	private void returnSelectPage(){
		Intent intent = new Intent();
  		intent.setClass(Map.this, MainActivity.class);  
  		startActivity(intent);
		cf.setGoToNextPage(true);
  		finish();
	}
	
	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Stored first because addMarker draws through this field.
		mMap = googleMap;
        LatLng tempLatLng = new LatLng(25.0107, 121.30094);
        addMarker(tempLatLng, "範例醫院", "範例市範例路1號 電話:03-1234567");
        // Zoom level 15 centres closely on the marker; animateCamera moves there smoothly instead
        // of jumping.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(tempLatLng, 15.0f);
        mMap.animateCamera(cu);
	}
	
	private void addMarker(LatLng latLng, String title, String snippet) {
		MarkerOptions mOpt = new MarkerOptions();
		// Title and snippet are what the marker's info window shows when the marker is tapped.
		mOpt.position(latLng).title(title).snippet(snippet);
		mMap.addMarker(mOpt);
	}
	

}
