/*
 * The home screen of the app: it wires twelve function buttons and two paging arrows over a
 * ScrollLayout, swaps a pair of banner images with zoom animations every five seconds, shows a
 * stored notification once in a dialog, and asks for phone (and on Android 13+ notification)
 * permissions. Some buttons start another activity at once. Others ask a background service,
 * through CommonFunction, for data, and the service's answer arrives in callBackFunction(int),
 * which picks the target activity using the type recorded at click time. Before leaving, the
 * current screen index is sent to the service; onResume asks for it back so the same screen is
 * restored, then clears it with -1. Each navigation away also finishes this activity.
 */
package com.dradetor.mobile.hospitalregister.chenfang;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetor.mobile.hospitalregister.chenfang.function.About;
import com.dradetor.mobile.hospitalregister.chenfang.function.BabyPcitureReader;
import com.dradetor.mobile.hospitalregister.chenfang.function.Classroom;
import com.dradetor.mobile.hospitalregister.chenfang.function.Map;
import com.dradetor.mobile.hospitalregister.chenfang.function.NewsList;
import com.dradetor.mobile.hospitalregister.chenfang.function.OnLineClinicHourList;
import com.dradetor.mobile.hospitalregister.chenfang.function.Team;
import com.dradetor.mobile.hospitalregister.chenfang.function.info;
import com.dradetor.mobile.hospitalregister.chenfang.qa.QAReader;
import com.dradetor.mobile.hospitalregister.chenfang.register.DepartmentRegisterReader;
import com.dradetor.mobile.hospitalregister.chenfang.remind.RemindDataList;
import com.dradetor.mobile.register.common.libary.ApplicationShare;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.subfunction.SharedPerferenceHelper;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MainActivity extends CommonFunctionCallBackActivity {

    /**
     * Banner drawables; changeAD picks one at random for each swap.
     */
    private int[] imageId;
    /**
     * Zoom-in animation resources; the picture just set on a banner view zooms in while the other
     * view plays the zoom-out with the same index.
     */
    private int[] zoomInId;
    private int[] zoomOutId;
    private CommonFunction cf;
    private Context baseActivity;
    /**
     * Set only in onDestroy; once true, changeAD stops re-posting itself.
     */
    private boolean stopAnimation;
    private Handler mHandlerTime;
    /**
     * Number of banner swaps so far; its parity decides which of the two ImageViews receives the
     * new picture.
     */
    private int counter;
    private ApplicationShare share;
    private ScrollLayout mainScroll;
    /**
     * Holds 1002 or 1004 from the last clinic-hour button click, so the service reply can be
     * routed to RemindDataList or OnLineClinicHourList; while it is still 0 a successful reply
     * leads nowhere.
     */
    private int type =0;
    /**
     * Cancelled in onDestroy when it is non-null.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The no-title feature has to be requested before setContentView, otherwise Android throws
        // an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        
        // The cast holds only if the manifest declares ApplicationShare as the application class;
        // otherwise it throws ClassCastException.
        share=(ApplicationShare)getApplication();
        cf=new CommonFunction(this.getClass().getSimpleName(),this,false,CommandPool.HospitalRegisterMainActivityID,CommandPool.HospitalID);
        cf.startLog(CommandList.FlurryID);
        
        // A missing network only shows an alert; setup still continues so the screen stays usable
        // offline.
        if(!cf.isNetworkON()){
            cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);  
        }
        
        mainScroll=(ScrollLayout)findViewById(R.id.mainScrollLayout);
        
        
        baseActivity=this;

        
        // Order matters: the first twelve ids must be Buttons and the last two ImageButtons,
        // because the loops below cast by position.
        int []functionId={R.id.function1,R.id.function2,R.id.function3,R.id.function4,
                 R.id.function5,R.id.function6,R.id.function7,R.id.function8,R.id.function9,
                 R.id.function10,R.id.function11,R.id.function12,R.id.functionLeft,R.id.functionRight};
        
        imageId=new int[]{R.mipmap.home0001,R.mipmap.home0002,R.mipmap.home0003
                      };
        zoomInId=new int[]{R.anim.animationzoomin1,R.anim.animationzoomin2,R.anim.animationzoomin3
                      };
        zoomOutId=new int[]{R.anim.animationzoomout1,R.anim.animationzoomout2,R.anim.animationzoomout3
                      };
        
        
        stopAnimation=false;
        counter=0;
        
        mHandlerTime=new Handler();
        // First banner swap comes five seconds after creation; changeAD then schedules each later
        // one.
        mHandlerTime.postDelayed(changeAD,5000L); 
        
        // Every function button shares one listener, which tells them apart by the numeric tag
        // each view carries.
        for(int i=0;i<12;i++){
            Button but=(Button)findViewById(functionId[i]);
            but.setOnClickListener(nextFunction);
        }
        
        for(int i=12;i<14;i++){
            ImageButton but=(ImageButton)findViewById(functionId[i]);
            but.setOnClickListener(nextFunction);
        } 
        
        checkPermission();
        
}
    
    @Override
    protected void onStart(){
    	super.onStart();
    	
    	// The notification is stored as one '#'-separated string in the UserInfo.ini preferences;
    	// the literal text "null" marks it as already shown or cleared.
    	SharedPerferenceHelper shp=new SharedPerferenceHelper(this,"UserInfo.ini");
    	cf.nslog( shp.getData("notification") );
    	String array=shp.getData("notification");
    	if ( array != null && !array.equals("null") ){
    		String[] data=array.split("#");
    		
    		// Only a value with exactly three fields shows the dialog, e.g. "A#B#C" gives date A,
    		// memo B and title C; any other count is skipped and left in storage.
    		if ( data.length == 3 ){

    			data[0]="發佈日期:" + data[0];
    			final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar);
        	    dialog.setContentView(R.layout.notification_view);
        	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        	 
        	    // Paired with data by index: data[0] goes to the date view, data[1] to the memo
        	    // and data[2] to the title.
        	    int i[]={R.id.date,R.id.memo,R.id.title};
        	    for ( int c=0; c< 3; c++ ){
        	    	((TextView)dialog.findViewById(i[c])).setText(data[c]);
        	    }
        	    
        	    Button dialogButton = (Button) dialog.findViewById(R.id.dissmiss);
        	    dialogButton.setOnClickListener(new View.OnClickListener() {
        	        @Override
        	        public void onClick(View sv) {
        	        	// Clearing the stored value makes the notification appear only once.
        	        	shp.saveItTo("notification", "null");
        	            dialog.dismiss();
        	        }
        	    });
        	    
        	    // Dismissing by back key or other means also clears the value, so the dialog does
        	    // not return on the next onStart.
        	    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        	    	
					@Override   
					public void onDismiss(DialogInterface d) {
						
						shp.saveItTo("notification", "null");
						
					}
        	    	
        	    });
        	 
        	    dialog.show();
    		}
    	}
    }
    
    @Override
    protected void onResume(){
        cf.nslog("on resume");
        // The service is checked first and then asked for the saved page index; the reply arrives
        // in callBackFunction(Bundle).
        cf.checkService();   
        cf.sendMessageToService(CommandPool.GetPageIndex);
        super.onResume();
    }
    
    @Override
    protected void onPause(){
        cf.sendMessageToService(CommandPool.stopService);
        super.onPause();
    }
    
    @Override
    public void callBackFunction(Bundle bu) {
    
        super.callBackFunction(bu);
        // Only GetPageIndex replies are handled here; an index of -1 means no page was stored.
        if(bu.getInt(CommandPool.intenType)==CommandPool.GetPageIndex){
            int pageIndex=bu.getInt(CommandPool.pageIndex);
            if(pageIndex!=-1){
                mainScroll.setToScreen(pageIndex);
                // After restoring, the stored index is reset to -1 so a later resume does not jump
                // back. Example: leaving from screen 2 stores 2, returning restores screen 2 and
                // stores -1.
                sendPageToService(-1);
                cf.nslog(String.format("Get Page index is %d", pageIndex));
            }   
        }
    }
    
    @Override
    public void callBackFunction(int item) {
        cf.nslog("This is call back " + String.valueOf(item));
        // Starts as true; each case except a successful register-list reply, and a clinic-hour
        // reply with type 1002 or 1004, turns it off.
        boolean gotoNextPage=true;
        Intent goNext=new Intent();
        switch (item){
            case CommandPool.isGetRegisterListData_Yes:
                goNext.setClass(MainActivity.this, DepartmentRegisterReader.class);
                break;
            case CommandPool.isGetRegisterListData_No:
                gotoNextPage=false;
                cf.ShowAlertDialog(CommandPool.showAlertDialog_notGetRegisterListTable,0);
                break;
            case CommandPool.isGetClinicHourListDataReturn_Yes:
            	// type tells which button asked for the clinic-hour data, since both requests
            	// share one reply code.
            	if ( type == 1004 ){
                    goNext.setClass(MainActivity.this, OnLineClinicHourList.class);
            	} else if ( type == 1002 ){
                    goNext.setClass(MainActivity.this, RemindDataList.class);
            	} else {
                    gotoNextPage=false;
            	}
                break;
            case CommandPool.isGetClinicHourListDataReturn_No:
                gotoNextPage=false;
                cf.ShowAlertDialog(CommandPool.showAlertDialog_notGetClinicHourTable,0);
                break;
            default:
                gotoNextPage=false;
                cf.ShowAlertDialog(CommandPool.ShowAlertDialog_ServerError,0);
                break;
        }
        if(gotoNextPage){
            cf.nslog("Goto next page");
            // Storing the current screen lets onResume bring the user back to it on return.
            sendPageToService(mainScroll.getCurScreen());
            cf.setGoToNextPage(false);
            startActivity(goNext);
            
            this.finish();
        }
    }
    
    /********************************************************************
     *
     *      
     * Click the next function
     * 
     * 
     *
     *******************************************************************/
    
    private View.OnClickListener nextFunction=new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Each click checks the service first, since several cases send it messages.
            cf.checkService();
            System.gc();
            
            Intent goNext=new Intent();
            boolean gotoNext=true;                 
            Log.d("sam",String.valueOf(v.getTag()));
            // Each button's tag must be a numeric string; a missing or non-numeric tag makes
            // parseInt throw NumberFormatException.
            int i=Integer.parseInt(String.valueOf(v.getTag()));
            
            
            switch(i){
            
            // Network-gated like 1009, 1006, 1002, 1004 and 1008; these show the network alert and
            // stay here when offline.
            case 1001: //科別
                
            	if ( cf.isNetworkON() == false ){
                	cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
                	gotoNext=false;
                	break;
                }
            	
                // No activity starts now; navigation happens in callBackFunction(int) once the
                // service answers isGetRegisterListData_Yes.
                cf.sendMessageToService(CommandPool.isGetRegisterListData);
                gotoNext=false;
                break;
            case 1009: //衛教
            	if ( cf.isNetworkON() == false ){
                	cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
                	gotoNext=false;
                	break;
                }
                goNext.setClass(MainActivity.this, BabyPcitureReader.class);
                break;      
                
            case 1007:
                goNext.setClass(MainActivity.this, About.class);
                break;   
            case 1003:
                // Dials a fixed number through CommonFunction and stays on this screen.
                cf.callThePhone("0312345678","範例");
                gotoNext=false;
                break;
            case 1010:
                goNext.setClass(MainActivity.this, QAReader.class);
                break;
            case 1006:
            	
            	if ( cf.isNetworkON() == false ){
                	cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
                	gotoNext=false;
                	break;
                }
            	goNext.setClass(MainActivity.this, Classroom.class);
                break;
            case 1002:
            	
            	if ( cf.isNetworkON() == false ){
                	cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
                	gotoNext=false;
                	break;
                }
            	
                // Shares its request with 1004; the type set just after this lets the reply
                // handler choose the reminder list.
                cf.sendMessageToService(CommandPool.isGetClinicHourListData);
                gotoNext=false;
                type=1002;
                break;
            case 1004:
            	if ( cf.isNetworkON() == false ){
                	cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
                	gotoNext=false;
                	break;
                }
            	
                cf.sendMessageToService(CommandPool.isGetClinicHourListData);
                gotoNext=false;
                type=1004;
                break;
            case 1005:
                goNext.setClass(MainActivity.this, Team.class);
                break;
            case 1011:
                goNext.setClass(MainActivity.this, Map.class);
                break;  
            case 1008:
            	if ( cf.isNetworkON() == false ){
                	cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
                	gotoNext=false;
                	break;
                }
            	goNext.setClass(MainActivity.this, NewsList.class);
            	break;
            // left and right
            case 2002:
                // The right arrow moves one screen at a time up to index 3; at 3 or beyond it does
                // nothing.
                int indexRight=mainScroll.getCurScreen();
                if(indexRight<3){
                    mainScroll.snapToScreen(indexRight+1);                             
                }
                gotoNext=false;
                break;
            case 2001:
                int indexLeft=mainScroll.getCurScreen();
                // The left arrow moves back one screen but never below index 0.
                if(indexLeft>0){
                    mainScroll.snapToScreen(indexLeft-1);
                }
                gotoNext=false;
                break;
                // Any tag not listed above opens the info screen without a network check.
                default:
                goNext.setClass(MainActivity.this, info.class);
                
                break;
            }
            
            if(gotoNext){
                // Same leaving sequence as in callBackFunction(int): store the screen, start the
                // target, finish this activity.
                cf.setGoToNextPage(false);
                sendPageToService(mainScroll.getCurScreen());             
                startActivity(goNext);
                MainActivity.this.finish();
            }
        }
    };
    

     /********************************************************************
     *
     *      
     * Change AD Animation Function
     * 
     * 
     *
     *******************************************************************/
    private final Runnable changeAD=new Runnable() {
        @Override
        public void run() {
            ImageView adImage1 =(ImageView)findViewById(R.id.adImage1);
            ImageView adImage2 =(ImageView)findViewById(R.id.adImage2);
            // Math.random()*3 cast to int gives 0, 1 or 2; the modulo keeps the index inside
            // imageId, so with three entries each value maps to itself.
            int randImageIndex=(int)(Math.random()*3)%imageId.length;
            int animateIndex=(int)(Math.random()*3)%zoomInId.length;
             
            // zoomInId and zoomOutId are read with the same index, so the two arrays must stay the
            // same length and paired entry by entry.
            Animation a=AnimationUtils.loadAnimation(baseActivity, zoomInId[animateIndex]);
            Animation b=AnimationUtils.loadAnimation(baseActivity, zoomOutId[animateIndex]);

            
            // Even counts put the new picture on adImage1, which zooms in while adImage2 zooms out
            // and is hidden; odd counts do the reverse and show adImage2, so the two views take
            // turns.
            if(counter%2==0){
                adImage1.setBackgroundResource(imageId[randImageIndex]);
                adImage1.setAnimation(a);
                adImage2.setAnimation(b);
            }else{
                adImage2.setBackgroundResource(imageId[randImageIndex]);
                adImage1.setAnimation(b);
                adImage2.setAnimation(a);
            }

            a.startNow();
            b.startNow();
            
            
            if(counter%2==0)
                adImage2.setVisibility(View.INVISIBLE);
            else
                adImage2.setVisibility(View.VISIBLE);
                            
            // The runnable keeps re-posting itself every five seconds until onDestroy sets
            // stopAnimation.
            if(!stopAnimation)
                mHandlerTime.postDelayed(this, 5000L); 
            counter++;
        }
    };
    
    /********************************************************************
    *
    *      
    * Receive broadcast messages (only logged)
    * 
    * 
    *
    *******************************************************************/  
    private final BroadcastReceiver mHandleMessageReceiver=new BroadcastReceiver() {
         // Broadcasts are only logged here; nothing else is done with them.
         @Override
         public void onReceive(Context context, Intent intent) {
             cf.nslog("mHandleMessageReceiver");
         }
     }; 
     
    /********************************************************************
    *
    *      
    * Send the page number to service
    * 
    * 
    *
    *******************************************************************/     
    protected void sendPageToService(int pageIndex){
        // Sends the index with the SetPageIndex type; callers pass -1 to clear the stored page.
        Bundle bu =new Bundle();
        bu.putInt(CommandPool.pageIndex, pageIndex);
        bu.putInt(CommandPool.intenType,CommandPool.SetPageIndex);
        cf.sendMessageToService(bu);
    }
    @Override
    protected void onDestroy() {
        cf.stopIntent();
        // Setting the flag and removing pending callbacks together ensures changeAD neither runs
        // nor re-posts itself after destruction.
        stopAnimation=true;
        mHandlerTime.removeCallbacks(changeAD);
        if ( mRegisterTask != null ) {
        	mRegisterTask.cancel( true );
        }
        super.onDestroy();
    }
   
    private void checkPermission(){
    	
    	String[] perms;
    	String hint="";
    	
        // POST_NOTIFICATIONS only exists as a runtime permission from API 33, so older versions
        // ask for CALL_PHONE alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        	
        	perms= new String[] {android.Manifest.permission.CALL_PHONE, android.Manifest.permission.POST_NOTIFICATIONS };	
	    	// Nothing is requested when both permissions are already granted; otherwise perms is
	    	// narrowed to whichever one is missing, with a matching rationale, and both are
	    	// requested when both are missing.
	    	if ( !EasyPermissions.hasPermissions( MainActivity.this, perms ) ) {
	    		
	    		if ( EasyPermissions.hasPermissions( MainActivity.this, android.Manifest.permission.CALL_PHONE ) == false && 
	    				EasyPermissions.hasPermissions( MainActivity.this, android.Manifest.permission.POST_NOTIFICATIONS ) == false ){
	    			
	    			hint="請授權App使用電話的權限以提供撥打電話功能使用與授權推播權限提供院內傳送最新訊息，若您選擇不予授權，撥打電話功能與訊息功能將會失效。";
	    		}
	    		else if ( EasyPermissions.hasPermissions( MainActivity.this, android.Manifest.permission.CALL_PHONE ) == false  ){
	    			perms= new String[] {android.Manifest.permission.CALL_PHONE};
	    			hint="請授權App內撥打電話到醫院的功能需要使用電話，請問是否授權使用，若您選擇不予授權，撥打電話功能將會失效。";
	    		} else if ( EasyPermissions.hasPermissions( MainActivity.this, android.Manifest.permission.POST_NOTIFICATIONS ) == false  ){
	    			perms= new String[] {android.Manifest.permission.POST_NOTIFICATIONS};
	    			hint="請授權推播權限提供院內最新訊息使用，若您選擇不予授權，將收不到院內的通知訊息。";
	    		}
	  	    	
	    		// Request code 123 identifies this request in the permission results; the
	    		// rationale, theme and button texts are shown by EasyPermissions before the system
	    		// prompt.
	    		EasyPermissions.requestPermissions(
	    				new PermissionRequest.Builder( MainActivity.this, 123, perms)
	  	                .setRationale(hint)
	  	                .setTheme(R.style.ThemePermission)
	  	                .setNegativeButtonText("現在不授權使用，下次再決定")
	  	                .setPositiveButtonText("我再選擇一次")
	  	                .build());
	    	}
    	} else {
   
    		perms= new String[] {android.Manifest.permission.CALL_PHONE};
	    	// Below API 33 the request is made only when CALL_PHONE is not yet granted.
	    	if ( !EasyPermissions.hasPermissions(MainActivity.this, perms) ) {
    		
	    		hint="App內撥打電話到醫院的功能需要使用電話，請問是否授權使用，若您選擇不予授權，撥打電話功能將會失效。";
	    		EasyPermissions.requestPermissions(
	    				new PermissionRequest.Builder( MainActivity.this, 123, perms)
	  	                .setRationale(hint)
	  	                .setTheme(R.style.ThemePermission)
	  	                .setNegativeButtonText("現在不授權使用，下次再決定")
	  	                .setPositiveButtonText("我再選擇一次")
	  	                .build()
	    		);
    		
	    	}
    	}
    }
    
    
}
