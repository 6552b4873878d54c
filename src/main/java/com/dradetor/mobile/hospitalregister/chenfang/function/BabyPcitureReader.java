/*
 * Shows a baby photo album whose data comes from a background service reached through
 * CommonFunction. onCreate asks the service for the list of months, and callBackFunction(Bundle)
 * turns that reply into a row of month buttons. Picture replies are appended to babyList, and the
 * ListView is rebound to it. Tapping a month clears the list and requests that month. Confirming
 * the prompt shown at the bottom of the list requests the next page. Each row shows its picture
 * from the private "media" cache or downloads it on a worker thread, and its save button copies
 * the cached picture to external storage.
 */
package com.dradetor.mobile.hospitalregister.chenfang.function;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.data.BabyItem;
import com.dradetor.mobile.register.common.libary.data.BabyPageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class BabyPcitureReader extends CommonFunctionCallBackActivity
{

/************************************************************************/
/*								Variable								*/
/************************************************************************/
//===================Common Use===================
	private CommonFunction cf;

//===================Internal Variable====================	
	final Context context=this;
	/**
	 * Replaced by a new dialog on every request. Cancelling any of them calls cancel(true), which
	 * dismisses the current one and leaves for MainActivity.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Rows of the list view: it grows as next-page replies arrive and is cleared by showDate. The
	 * adapter reads this list directly.
	 */
	private ArrayList<BabyItem> babyList;
	/**
	 * Months returned by the service. Index i belongs to the month button tagged i+1000.
	 */
	private ArrayList<BabyPageItem> babyPageList;
	/**
	 * Set to the old list size before new items are appended, so it is the index of the first new
	 * row. With 20 rows and 10 arriving, it is 20.
	 */
	private int nowShowBabyItemCount;//Use for list view scroll to the first newly loaded item
	private ListView base;
	/**
	 * Index of the highlighted month button. It is set to 1 here, to 0 once the buttons are built,
	 * and changed on each month tap. getNewBabyPicture also sends it as a page index.
	 */
	private int nowPage;
	private int[] dotIndex;
	//===============================================
	
	
			
/************************************************************************/
/*								Override								*/
/************************************************************************/

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.babypicture);
		   
		// All requests and replies below go through this object, which is built with the
		// activity's simple class name and the service and hospital IDs.
		cf=new CommonFunction(this.getClass().getSimpleName(),this,false,CommandPool.HospitalRegisterBabyPictureServiceActivityID,CommandPool.HospitalID);
		babyList=new ArrayList<BabyItem>();
		findViewById(R.id.ret).setOnClickListener(returnToLastPage);
		
		cf.startLog(CommandList.FlurryID);
		cf.checkService();
		
		// The dialog is indeterminate and cancellable. Cancelling it leaves the screen through
		// cancel(true) instead of only hiding the dialog.
		progressDialog=ProgressDialog.show(context, "寶寶相本載入中...","本服務需要載入大量圖片,請盡量在wifi網路下使用，避免因為3G造成等待時間過長",true,true,new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				BabyPcitureReader.this.cancel(true);
			}
		});
		
		nowPage=1;
		
		// Starts true so the first stop at the bottom can offer another page. Only the
		// no-next-page alert sets it false, and showDate sets it true again.
		isThereANewRecoder=true;
		base = (ListView) this.findViewById(R.id.base);
		
		base.setOnScrollListener(new OnScrollListener()
		{
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				//當停止捲動時
				if(scrollState == SCROLL_STATE_IDLE)
				{
					//判斷是否滑到底部
					if((view.getLastVisiblePosition() == view.getCount()-1)&& isThereANewRecoder == true)
					{
						// Reached only when scrolling has stopped, the last visible row is the
						// adapter's last row, and more records may exist.
						AlertDialog.Builder builder=new AlertDialog.Builder(BabyPcitureReader.this);  
						builder.setTitle("寶寶相簿");  
						builder.setMessage("是否要在讀取下一頁?");  
						builder.setNeutralButton("確定", new DialogInterface.OnClickListener()
						{  
							@Override  
							public void onClick(DialogInterface arg0, int arg1)
							{  
								cf.nslog("Read more");
								// The new dialog replaces the field. The reply comes back as
								// GetBabypageNextPage_finiish and is appended to babyList.
								progressDialog=ProgressDialog.show(BabyPcitureReader.this, "寶寶相本載入中...","本服務需要載入大量圖片,請盡量在wifi網路下使用，避免因為3G造成等待時間過長",true,true,new DialogInterface.OnCancelListener()
								{
									@Override
									public void onCancel(DialogInterface dialog)
									{
										BabyPcitureReader.this.cancel(true);
									}
								});
								
								// The command carries no index, so which page follows is decided
								// by the service.
								cf.sendMessageToService(CommandPool.GetBabyPageNextPage);
							}  
						});  
						// A null listener just closes the dialog. The prompt comes again the next
						// time the list comes to rest at the bottom.
						builder.setNegativeButton("取消", null);  
						builder.show();  
					}  
				}     
			}
		
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		// First request. Its reply, isGetBabyPictureList_Finish, only builds the month buttons; no
		// pictures are requested here.
		cf.sendMessageToService(CommandPool.GetBabyPictureList);
		
	}
	
	/**
	 * Whatever the argument, dismisses the current dialog and returns to MainActivity.
	 */
	protected void cancel(boolean cancel)
	{
		progressDialog.dismiss();
		returnSelectPage();
	}
	
	@Override
	protected void onResume()
	{
		cf.checkService();
		super.onResume();
	}
	
	@Override
	public void callBackFunctionRestart()
	{
		super.callBackFunctionRestart();
		Intent mIntent = new Intent();
		mIntent.setClass(BabyPcitureReader.this,MainActivity.class);
		BabyPcitureReader.this.startActivity(mIntent);
		// Setting the flag before finish() makes onStop skip its own stopService message.
		if(cf!=null)
			cf.setGoToNextPage(true);
		BabyPcitureReader.this.finish();
	}


	/**
	 * Shared by the back button, the Back and Home keys and dialog cancellation. The flag it sets
	 * is read in onStop.
	 */
	private void returnSelectPage()
	{
		Intent mIntent = new Intent();
		mIntent.setClass(BabyPcitureReader.this,MainActivity.class);
		BabyPcitureReader.this.startActivity(mIntent);
		cf.setGoToNextPage(true);
		BabyPcitureReader.this.finish();
	}

	@Override
	protected void onPause()
	{
		// Sent on every pause. onStop sends it again only when the activity is not moving on to
		// another page.
		cf.sendMessageToService(CommandPool.stopService);
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{
	    if(!cf.isGoToNextPage())
	    	cf.sendMessageToService(CommandPool.stopService);
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		cf.stopIntent();
		super.onDestroy();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_HOME)) 
		{
			// Both keys leave for MainActivity. The key code is then changed to KEYCODE_0, so the
			// superclass does not apply its own Back handling.
			returnSelectPage();
			
			keyCode=KeyEvent.KEYCODE_0;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void callBackFunction(int alertCode)
	{
		super.callBackFunction(alertCode);
		// Alert callbacks close the dialog first. Network errors and the no-next-page code get
		// their own alerts, and any other code shows the unknown-error alert.
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		if(cf!=null)
		{
			switch(alertCode)
			{
				case CommandPool.isGetBabyPictureList_Fail_NetworkError:
					cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
				break;
				case CommandPool.GetBabypageNextPage_noNext:
					// Stops the scroll listener from offering further pages until another month is
					// chosen.
					isThereANewRecoder=false;
					cf.ShowAlertDialog(CommandPool.showNoNextPage, 0);
				break;
				default:
					cf.ShowAlertDialog(CommandPool.ShowAlertDialog_UnknowError, 0);
				break;
			}
		}
	}
	
	
	@Override
	public void callBackFunction(Bundle bundle)
	{
		super.callBackFunction(bundle);
		System.gc();
		int Flag=bundle.getInt(CommandPool.intenType);
		switch(Flag)
		{
			case CommandPool.isGetBabyPictureList_Finish:
				cf.nslog("Get page list");
				// Stores the months and builds one button per month.
				babyPageList=bundle.getParcelableArrayList(CommandPool.babyPictureList);
				addDateListButtom();
			break;
			case CommandPool.GetBabypageNextPage_finiish:
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				cf.nslog("Get picture list");
				nowShowBabyItemCount=babyList.size();					
				// Items are appended in the order received, with no check for duplicates.
				for(BabyItem baby:bundle.<BabyItem>getParcelableArrayList(CommandPool.babyPictureList))
				{
					babyList.add(baby);
				}
				
				addBabyPicture();
			break;
		}
	}
	
	/**
	 * Posted so that it runs after the newly set adapter has been laid out. It selects the first
	 * new row, not the last one.
	 */
	private void scrollMyListViewToBottom() {
		base.post(new Runnable() {
		    @Override
		    public void run() {
		        // Select the first newly loaded row so it scrolls into view
		    	base.setSelection(nowShowBabyItemCount);
		    }
		});
	}
	
	/**
	 * For each month, adds a FrameLayout holding a button, then an empty 4-pixel-wide spacer
	 * FrameLayout. functionLayout therefore gets two children per month. Only the first button
	 * starts highlighted, and nowPage is set to its index, 0.
	 */
	private void addDateListButtom()
	{
		android.widget.FrameLayout.LayoutParams mFrameLayoutParameter=new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		mFrameLayoutParameter.gravity=Gravity.CENTER;
		mFrameLayoutParameter.setMargins(0, 0, 10, 0);
		
		FrameLayout.LayoutParams mDotParameter=new FrameLayout.LayoutParams(4,LinearLayout.LayoutParams.WRAP_CONTENT);
		mDotParameter.gravity=Gravity.CENTER;
		
    	
    	FrameLayout FunctionLayout=null;
    	final LinearLayout FunctionTotalLayout=(LinearLayout)findViewById(R.id.functionLayout);
		for(int i=0;i<babyPageList.size();i++)
		{
    		final BabyPageItem babyPageItem=babyPageList.get(i);
    		
    		FunctionLayout=new FrameLayout(this);
    		FunctionLayout.setLayoutParams(mFrameLayoutParameter);
    		FunctionTotalLayout.addView(FunctionLayout);
			

			Button buttomCircle=new Button(this);
			if(i==0)
			{
				buttomCircle.setBackgroundResource(R.mipmap.photo0202);
				nowPage=i;
			}
			else
				buttomCircle.setBackgroundResource(R.mipmap.photo0201);
			FunctionLayout.addView(buttomCircle);
			// The label is the year, a line break, then the month, each followed by its Chinese
			// unit.
			buttomCircle.setText(babyPageItem.getYear()+"年"+"\n"+babyPageItem.getMonth()+"月份");
			buttomCircle.setTextColor(Color.WHITE);
			buttomCircle.setTextSize(18);
			// Boxed Integer tags are matched by findViewWithTag through equals. Month 0 gets 1000
			// and month 3 gets 1003.
			buttomCircle.setTag(i+1000);
			buttomCircle.setTypeface(null,Typeface.BOLD);
			buttomCircle.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Unhighlights the previous button by its tag, highlights this one and loads
					// its month. Tapping the highlighted button reloads the same month.
					Button preSelectButton=((Button)FunctionTotalLayout.findViewWithTag(nowPage+1000));
					preSelectButton.setBackgroundResource(R.mipmap.photo0201);
					
					
					// Recovers the index from the tag: 1003 becomes "1003", then 3.
					nowPage=Integer.parseInt(v.getTag().toString())-1000;
					Button newSelectButton=((Button)FunctionTotalLayout.findViewWithTag(nowPage+1000));	
					newSelectButton.setBackgroundResource(R.mipmap.photo0202);
					showDate(nowPage);			
				}
			
				
				
			});
			FunctionLayout=new FrameLayout(this);
    		FunctionLayout.setLayoutParams(mDotParameter);
    		FunctionTotalLayout.addView(FunctionLayout);
		}
	}

	/**
	 * Requests pictures for index nowPage with GetBabyPictureListAtIndex, showing the same
	 * cancellable dialog as other requests.
	 */
	private void getNewBabyPicture()
	{
		progressDialog=ProgressDialog.show(context, "寶寶相本載入中...","本服務需要載入大量圖片,請盡量在wifi網路下使用，避免因為3G造成等待時間過長",true,true,new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				BabyPcitureReader.this.cancel(true);
			}
		});
		
		Bundle mBundle=new Bundle();
		mBundle.putInt(CommandPool.babyPictureIndex, nowPage);
		mBundle.putInt(CommandPool.intenType, CommandPool.GetBabyPictureListAtIndex);
		cf.sendMessageToService(mBundle);
	}
	
	private void addBabyPicture()
	{
		 // A new adapter over the same babyList is set each time, so the list shows every row
		 // appended so far.
		 base.setAdapter(new MyCustomAdapter(this, R.layout.babypictureitem,babyList));
		 scrollMyListViewToBottom();
	}
	
	
	/**
	 * allItems only supplies the count, while getView reads the activity's babyList.
	 * addBabyPicture passes that same list, so the two agree. A fresh row is inflated for every
	 * position.
	 */
	public class MyCustomAdapter extends BaseAdapter {  
        	  
		  ArrayList<BabyItem> allItems;
		  
		  public MyCustomAdapter(Context context, int textViewResourceId,ArrayList<BabyItem> allItems)
	      {
	    	  this.allItems=allItems;
	      }
	   
	      public int getCount() {
	            return allItems.size();
	      }
	 
	      public Object getItem(int position) {
	            return null;
	      }
	 
	      public long getItemId(int position) {
	            return 0;
	      }
	 
	      public View getView(int position, View convertView,ViewGroup parent) {

	    	  System.gc();
	            LayoutInflater inflater = getLayoutInflater();
	            View row = inflater.inflate(R.layout.babypictureitem, parent, false);
	            final BabyItem item=babyList.get(position);
	            
	            ((TextView)row.findViewById(R.id.nameString)).setText(item.getName());
	            // Rows whose name contains this substring get a different memo background.
	            if(item.getName().indexOf("之女")>-1)
	            {
	            	FrameLayout memo=((FrameLayout)row.findViewById(R.id.memoArea));
	            	memo.setBackgroundResource(R.mipmap.photo03g);
	            }
	            	
	            // The cache file name is the last path segment of the URL, so ".../img/a1.jpg" is
	            // cached as "a1.jpg".
	            String url_ary[]=item.getPictureURL().split("/");
	            final String fileName=url_ary[url_ary.length-1];
	            ContextWrapper cw = new ContextWrapper(context);
                // getDir creates the app-private directory when it is missing.
                File directory = cw.getDir("media", Context.MODE_PRIVATE);
                File targetFile=new File(directory, fileName);
                
                final FrameLayout bar=(FrameLayout)row.findViewById(R.id.cover);
                
                final ImageView target=(ImageView)row.findViewById(R.id.picture);
                
                // Without a cached file, the cover stays visible until downloadFile posts the
                // picture back on the UI thread.
                if(!targetFile.exists())
                {
                	Thread th = new Thread(new Runnable() {
                    	public void run() {
                    		Log.d("sam", "DOWNLOAD FILE");
	                        downloadFile(item.getPictureURL(),target,bar,fileName);
                    	}
                    });
                	th.start();
                }
                else
                {
                	String pathString=directory.toString()+"/"+fileName;
                	// A cached picture is decoded on the UI thread while the row is bound.
                	target.setImageBitmap(decodeFile(pathString));
                	bar.setVisibility(View.GONE);
                }
                
                row.findViewById(R.id.downloadButton).setOnClickListener(new OnClickListener()
                {
					
					@Override
					public void onClick(View v)
					{
						Date nowDate = new Date(System.currentTimeMillis());
						SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
						Random rd=new Random();
						// The name is a 14-digit timestamp followed by a random number from 0 to
						// 998. Saves made within the same second usually still get distinct names.
						// The copy is PNG data, as the cached picture is.
						String newName=fmt.format(nowDate)+rd.nextInt(999)+".png";
						// The copy runs on its own thread, reading the cached file by its original
						// name.
						copyFileToSDCard(fileName,newName);
					}
				});

	            return row;
	      }        
	}
	
	/**
	 * Sets inPurgeable and, by reflection, the hidden inNativeAlloc flag. Where that field does
	 * not exist, the exception is printed and decoding goes on without it. A null path or
	 * undecodable data yields null.
	 */
	public Bitmap decodeFile(String pathString)
	{
		 BitmapFactory.Options options=new BitmapFactory.Options();
		 options.inPurgeable = true;

		 try
		 {
			 BitmapFactory.Options.class.getField("inNativeAlloc").setBoolean(options, true);
		 }
		 catch (IllegalArgumentException e)
		 {
			e.printStackTrace();
		 }
		 catch (SecurityException e)
		 {
			e.printStackTrace();
		 }
		 catch (IllegalAccessException e)
		 {
			e.printStackTrace();
		 }
		 catch (NoSuchFieldException e)
		 {
			e.printStackTrace();
		 }
		 Bitmap bitmap=null;
		 if (pathString != null)
		 {
		 bitmap = BitmapFactory.decodeFile(pathString, options);
		 }
		 else
		 {
		 bitmap = null;
		 }
		 return bitmap;
	}
	
	/**
	 * Runs on a worker thread. The whole response is read into memory, decoded, written as PNG,
	 * and then shown in the row that started the download. An IOException is only printed, and the
	 * row keeps its cover.
	 */
	public void downloadFile(String myurl,ImageView target,FrameLayout bar,String fileName) 
	{ 
		  URL url=null;
		try {
			url = new URL(myurl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		  HttpURLConnection conn;
		try {
			conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);
			  conn.connect();
			  InputStream is = conn.getInputStream();
			  byte[] bufferArray=getBytes(is);
			  is.close();
			  conn.disconnect();
			  
			  // decodeByteArray returns null for data that is not an image. compress then throws
			  // inside the inner try, and the temporary file is deleted.
			  Bitmap bmImg = BitmapFactory.decodeByteArray(bufferArray, 0, bufferArray.length);
			  
			  //存檔
		      ContextWrapper cw = new ContextWrapper(context);
		      File directory = cw.getDir("media", Context.MODE_PRIVATE);
		      
		      
		      // Written under a temporary name and renamed once whole, so a row bound meanwhile, or
		      // after a failed download, finds no cached file and fetches the picture itself.
		      File myPath=File.createTempFile("download", null, directory);
		      try (FileOutputStream fos = new FileOutputStream(myPath))
		      {  
		          // PNG is lossless, so the quality value of 90 has no effect.
		          bmImg.compress(Bitmap.CompressFormat.PNG, 90, fos);  
		             
		               
		          fos.flush();  
		          fos.close();  
		          // Once renamed, the file is found by later binds and by copyFileToSDCard.
		          myPath.renameTo(new File(directory,fileName));
		          
		          // Views may only be changed on the UI thread. target and bar are the views of
		          // the row inflated when this download began.
		          runOnUiThread(new Runnable()
		          {
					
					@Override
					public void run()
					{
						target.setImageBitmap(bmImg);	 
						bar.setVisibility(View.GONE);
					}
		          });
		      }  
		      catch(Exception e)
		      {  
		          myPath.delete();
		          e.printStackTrace();  
		      }  
		} catch (IOException e) {
			e.printStackTrace();
		}
		  
	} 
	/**
	 * Reads in 1024-byte chunks until read returns -1, so 2500 bytes arrive as 1024, 1024 and 452.
	 * The caller closes the stream.
	 */
	private byte[] getBytes(InputStream is) throws IOException 
	{
		  int len;
		  int size = 1024;
		  byte[] buf;
		 
		  ByteArrayOutputStream bos = new ByteArrayOutputStream();
		  buf=new byte[size];
		  while ((len = is.read(buf, 0, size)) != -1)
		  {
		    bos.write(buf, 0, len);
		    bos.flush();
		  }
		  return bos.toByteArray();
	}
	
	
	/**
	 * On a worker thread, decodes the cached file as ARGB_8888, re-encodes it as PNG under newName
	 * in a fixed folder at the external storage root, and then shows a toast with that name. The
	 * folder is created before the null check, even when nothing is copied. An IOException is
	 * printed and no toast appears.
	 */
	public void copyFileToSDCard(String fileName,String newName)
	{
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				ContextWrapper cw = new ContextWrapper(context);
				File directory = cw.getDir("media", Context.MODE_PRIVATE);
				String path = directory.toString()+"/"+fileName;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				String dirPath="";

				File mFile=Environment.getExternalStorageDirectory();

				dirPath=mFile.getAbsolutePath()+"/示例診所";

				File mFolder=new File(dirPath);
				if(!mFolder.exists())
					mFolder.mkdirs();
				
				File picFile=new File(mFolder,newName);
				// A picture not yet downloaded has no cached file to copy.
				if(bitmap==null)
					return;
				try (FileOutputStream out=new FileOutputStream(picFile))
				{
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							Toast.makeText(BabyPcitureReader.this,"儲存完成，儲存位置為SD卡內示例診所目錄下"+newName, Toast.LENGTH_LONG).show();
						}
					});
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Sets the flag true so the next-page prompt works again for the new month, then sends the
	 * month index with GetBabyPictureListByNewYearAndMonth.
	 */
	public void showDate(int yearAndMonth)
	{
		isThereANewRecoder=true;
		progressDialog=ProgressDialog.show(context, "寶寶相本載入中...","本服務需要載入大量圖片,請盡量在wifi網路下使用，避免因為3G造成等待時間過長",true,true,new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				BabyPcitureReader.this.cancel(true);
			}
		});
		
		// Clear the list first, and show it empty, so the reply for the new month replaces the old
		// rows. nowShowBabyItemCount then becomes 0 and the list scrolls to its top.
		babyList.clear();
		addBabyPicture();
		Bundle mBundle=new Bundle();
		mBundle.putInt(CommandPool.babyPictureYearMonthIndex, yearAndMonth);
		mBundle.putInt(CommandPool.intenType, CommandPool.GetBabyPictureListByNewYearAndMonth);
		cf.sendMessageToService(mBundle);
	}
	
	/**
	 * Advances nowPage and hides the clicked view once it equals totalPage, then requests that
	 * page.
	 */
	private View.OnClickListener nextButton=new OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			nowPage++;
			if(nowPage==totalPage)
			{
				v.setVisibility(View.INVISIBLE);
			}
			getNewBabyPicture();
		}
	};
    
	/**
	 * Attached to R.id.ret in onCreate.
	 */
	private View.OnClickListener returnToLastPage=new OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			returnSelectPage();
			
		}
	};
    
    private View.OnClickListener changeYearAndMonth=new OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			
		}
	};
	private int totalPage;

	private int babyPageIndex;
	/**
	 * Read by the scroll listener before it offers another page.
	 */
	boolean isThereANewRecoder;
}
