/*
 * Lets the user build a makeup preview by stepping through three linked wheels (category, then
 * group, then item) and dragging the chosen overlay over a photo taken with the camera or picked
 * from the album and then cropped. The first wheel's position sets step1num, which decides what
 * the second wheel lists. The second wheel's position sets step2num, which together with step1num
 * decides what the third lists. The third wheel's position picks a drawable from img_re or img_eye
 * to show in one or two overlay views. The wheel adapters read the shared step counters each time
 * a wheel asks them for items, so the counters and adapter swaps must stay in step.
 */
package com.BM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;

public class SkinColor extends Activity implements View.OnClickListener {
	private Button photoButton;
	private ImageView mPhotoImageView;
	 
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
	 * the camera, album and crop results apart.
	 */
	private static final int PICK_FROM_CAMERA = 0;
	private static final int PICK_FROM_ALBUM = 1; 
	private static final int CROP_FROM_CAMERA = 2;
	
	/**
	 * Uri of the image being cropped: a file Uri for the camera shot, or the Uri returned by the
	 * album pick.
	 */
	private Uri mImageCaptureUri;
	/**
	 * Dead zone in pixels; a move of less than 3 pixels on each axis from the last handled point
	 * is ignored, so small finger jitter does not move an overlay.
	 */
	private int allowGap = 3;
	
	/**
	 * Touch state shared by both touch listeners; x, y and every other value here are in the
	 * touched view's own coordinates, as reported by MotionEvent.getX and getY.
	 */
	private int preX, preY, selX, selY, x, y, tx, ty;
	/**
	 * The overlay currently being dragged, or null; both listeners share it, so only one overlay
	 * can be held at a time.
	 */
	private ImageView selectImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The photo's Uri outlives a recreation (a rotation, say) while the camera or crop is open.
		if(savedInstanceState != null) mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
		setContentView(R.layout.skincolor);
		photoButton = (Button)findViewById(R.id.photobutton);
		mPhotoImageView = (ImageView)findViewById(R.id.photo);
		
		// Requests an ad for the banner declared in the layout.
		AdView adView = (AdView)this.findViewById(R.id.adView1);
		adView.loadAd(new AdRequest());
		
		//////////////////// 자료 저장 array ///////////////////////////
		int img_re[][][]={{{0}},
						  {{0},{0,R.drawable.warm2,R.drawable.cool2}},
						  {{0},{0,R.drawable.eyeline_left, R.drawable.eyeline_left_1},{0,R.drawable.eyeline1_left,R.drawable.eyeline1_left_1},{0,R.drawable.eyeline2_left,R.drawable.eyeline2_left_1}},
				          {{0},{0,R.drawable.b1test,R.drawable.b2test,R.drawable.b3test,R.drawable.b4test,R.drawable.b5test,R.drawable.b6test,
								R.drawable.b7test,R.drawable.b8test,R.drawable.b9test,R.drawable.b10test,R.drawable.b11test,R.drawable.b12test,
								R.drawable.b13test,R.drawable.b14test,R.drawable.b15test,R.drawable.b16test,R.drawable.b17test,R.drawable.b18test,
								R.drawable.b19test,R.drawable.b20test,R.drawable.b21test,R.drawable.b22test,R.drawable.b23test,R.drawable.b24test,
								R.drawable.b25test,R.drawable.b26test,R.drawable.b27test,R.drawable.b28test}},
						  {{0},{0,R.drawable.lip1test,R.drawable.lip2test,R.drawable.lip3test,R.drawable.lip4test,R.drawable.lip5test,R.drawable.lip6test}}
		};
		
		// img_re is indexed [step1num][step2num][step3num], and img_eye [step2num][step3num] for
		// the eye category; index 0 on each level is a placeholder row or id that lines up with
		// the wheels' first entry, so a wheel position can be used as an index directly.
		int img_eye[][]={{0},{0,R.drawable.eyeline_right, R.drawable.eyeline_right_1},{0,R.drawable.eyeline1_right,R.drawable.eyeline1_right_1},{0,R.drawable.eyeline2_right,R.drawable.eyeline2_right_1}};
		
		
		/////////////STEP1/////////////////
		final WheelView step1 = (WheelView)findViewById(R.id.step1);
		
		/////////////STEP2/////////////////
		final WheelView step2 = (WheelView)findViewById(R.id.step2);
		
		/////////////STEP3/////////////////
		final WheelView step3 = (WheelView)findViewById(R.id.step3);
		
		final STEP1 step1Adapter = new STEP1(this);
		final STEP2 step2Adapter = new STEP2(this);
		final STEP3 step3Adapter = new STEP3(this);
		
		// Each wheel shows five rows at once.
		step1.setVisibleItems(5);
		step1.setViewAdapter(step1Adapter);
		
		step2.setVisibleItems(5);
		step2.setViewAdapter(step2Adapter);
		
		step3.setVisibleItems(5);
		step3.setViewAdapter(step3Adapter);
		
		step1.setCurrentItem(0);
		// A tap-style change on the first wheel rebuilds the second wheel's adapter; during a
		// fling this is skipped, and onScrollingFinished does it once at the end. step1num is
		// assigned after the adapter swap, and the new adapter reads step1num whenever the wheel
		// queries it.
		step1.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateStep2(step2, step2Adapter.menu2, newValue);
					step1num = step1.getCurrentItem();
				}
			}
		});
		
		// scrolling is a single flag shared by all three wheels, so while any wheel is scrolling,
		// onChanged on every wheel does nothing.
		step1.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateStep2(step2, step2Adapter.menu2, step1.getCurrentItem());
				step1num = step1.getCurrentItem();
			}
		});
		
		// Same pattern one level down: a change on the second wheel rebuilds the third wheel's
		// list for the current step1num and step2num.
		step2.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateStep3(step3, step3Adapter.menu3, newValue);
					step2num = step2.getCurrentItem();
				}
			}
		});
		
		step2.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateStep3(step3, step3Adapter.menu3, step2.getCurrentItem());
				step2num = step2.getCurrentItem();
			}
		});
		
		// Overlay views: total_img1 shows a skin set, total_img2_1 and total_img2_2 show a left
		// and right pair, and total_img3 shows a single blusher or lip image.
		total_img1 = (ImageView)findViewById(R.id.total_img1);
		total_img2_1 = (ImageView)findViewById(R.id.total_img2_1);
		total_img2_2 = (ImageView)findViewById(R.id.total_img2_2);
		total_img3 = (ImageView)findViewById(R.id.total_img3);
		// Shows the overlay for the chosen item: it makes the views for the current category
		// visible, hides the rest and sets the drawable. When step1num is 0 (the MENU entry), no
		// branch runs and the overlays keep their last state.
		step3.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					step3num = step3.getCurrentItem();
					// Skin: one image. For example, step1num 1, step2num 1, step3num 2 gives
					// img_re[1][1][2], the cool2 drawable.
					if(step1num==1){
						total_img1.setVisibility(View.VISIBLE);
						total_img2_1.setVisibility(View.GONE);
						total_img2_2.setVisibility(View.GONE);
						total_img3.setVisibility(View.GONE);
						total_img1.setBackgroundResource(img_re[step1num][step2num][step3num]);
					}
					else if(step1num==2){
						total_img1.setVisibility(View.GONE);
						total_img2_1.setVisibility(View.VISIBLE);
						total_img2_2.setVisibility(View.VISIBLE);
						total_img3.setVisibility(View.GONE);
						// Eyes need two views: the left drawable comes from img_re and the
						// matching right drawable from img_eye at the same [step2num][step3num].
						total_img2_1.setBackgroundResource(img_re[step1num][step2num][step3num]);
						total_img2_2.setBackgroundResource(img_eye[step2num][step3num]);
					}
					else if(step1num==3){
						total_img1.setVisibility(View.GONE);
						total_img2_1.setVisibility(View.VISIBLE);
						total_img2_2.setVisibility(View.VISIBLE);
						total_img3.setVisibility(View.GONE);
						total_img2_1.setBackgroundResource(img_re[step1num][step2num][step3num]);
						// Blusher fills both views of the pair with the same img_re drawable.
						total_img2_2.setBackgroundResource(img_re[step1num][step2num][step3num]);
					}
					else if(step1num==4){
						total_img1.setVisibility(View.GONE);
						total_img2_1.setVisibility(View.GONE);
						total_img2_2.setVisibility(View.GONE);
						total_img3.setVisibility(View.VISIBLE);
						// Lip uses the single total_img3 view; for example, step3num 3 selects
						// lip3test.
						total_img3.setBackgroundResource(img_re[step1num][step2num][step3num]);
					}
				}
			}
		});
		
		step3.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}
			
			// Runs the same rendering as onChanged, but only when the fling ends, and without the
			// scrolling check, since the flag has just been cleared.
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
					step3num = step3.getCurrentItem();
					if(step1num==1){
						total_img1.setVisibility(View.VISIBLE);
						total_img2_1.setVisibility(View.GONE);
						total_img2_2.setVisibility(View.GONE);
						total_img3.setVisibility(View.GONE);
						total_img1.setBackgroundResource(img_re[step1num][step2num][step3num]);
					}
					else if(step1num==2){
						total_img1.setVisibility(View.GONE);
						total_img2_1.setVisibility(View.VISIBLE);
						total_img2_2.setVisibility(View.VISIBLE);
						total_img3.setVisibility(View.GONE);
						total_img2_1.setBackgroundResource(img_re[step1num][step2num][step3num]);
						total_img2_2.setBackgroundResource(img_eye[step2num][step3num]);
					}
					else if(step1num==3){
						total_img1.setVisibility(View.GONE);
						total_img2_1.setVisibility(View.VISIBLE);
						total_img2_2.setVisibility(View.VISIBLE);
						total_img3.setVisibility(View.GONE);
						total_img2_1.setBackgroundResource(img_re[step1num][step2num][step3num]);
						total_img2_2.setBackgroundResource(img_re[step1num][step2num][step3num]);
					}
					else if(step1num==4){
						total_img1.setVisibility(View.GONE);
						total_img2_1.setVisibility(View.GONE);
						total_img2_2.setVisibility(View.GONE);
						total_img3.setVisibility(View.VISIBLE);
						total_img3.setBackgroundResource(img_re[step1num][step2num][step3num]);
					}
				}
			
		});
		
		// No overlay is held when the screen is first built.
		selectImage = null;
		// Free drag for the paired and single overlays; the view is moved by re-laying it out, so
		// it moves within its parent without changing its layout parameters.
		View.OnTouchListener touchListener = new View.OnTouchListener(){
        	@Override
			public boolean onTouch(View v, MotionEvent event) {
		       x = (int) event.getX();
		       y = (int) event.getY();
		       
		       switch (event.getAction()) {
		       // Grabs the touched view only if none is held; the grab point is kept in view
		       // coordinates, and returning true lets the view keep receiving the gesture.
		       case MotionEvent.ACTION_DOWN:       // 터치 시작
		          if(selectImage == null) {
		              selectImage = (ImageView)v;
		              preX = selX = x;
		              preY = selY = y;
		              return true;
		          }
		          break;
		          
		       // Releases the held overlay on lift, whichever view it was.
		       case MotionEvent.ACTION_UP:           // 터치 끝
		          if( selectImage != null) {
		              selectImage       = null;
		              return true;
		          }
		          break;
		       
		       case MotionEvent.ACTION_MOVE:        // 터치하고 움직일 때
		          // Only the view that was grabbed is moved; moves reported for any other view
		          // fall through and return false.
		          if(selectImage == v) {
		              tx = x - preX;
		              ty = y - preY;
		              
		              // Example: grabbed at selX 50 and selY 40, a move to (52, 41) gives tx 2 and
		              // ty 1, inside the dead zone, so nothing moves; a move to (55, 41) gives tx
		              // 5, so the view is shifted.
		              if(tx > -allowGap && tx < allowGap && ty > -allowGap && ty < allowGap) {
		            	  return false;
		              }
		              
		              // 이동할 태그의 l, t, r, b 를 tx, ty 만큼 더해서 그 위치에 배치
		              tx = x - selX;
		              ty = y - selY;
		              // Because x and y are view-local, shifting the view by tx and ty puts the
		              // finger back at the grab point (selX, selY) in the moved view, so the next
		              // move again measures from there.
		              selectImage.layout (selectImage.getLeft() + tx
		                                                  , selectImage.getTop() + ty
		                                                  , selectImage.getRight() + tx
		                                                  , selectImage.getBottom() + ty) ;
		              // preX/preY only feed the dead-zone test, so they track the last handled
		              // position, which in the moved view reads selX/selY again.
		              preX = selX;
		              preY = selY;
		              return true;
		          }
		          break;
		       }
		       return false;
		    }
		};

	    // Same drag as above but along x only; used for the skin overlay, which keeps its vertical
	    // place.
	    View.OnTouchListener horizontalTouchListener = new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		       x = (int) event.getX();
		
		       switch (event.getAction()) {
		       case MotionEvent.ACTION_DOWN:          // 터치 시작
		          if(selectImage == null) {
		              selectImage = (ImageView)v;
		              preX = selX = x;
		              return true;                  // return true 값을 주어 다른 이벤트가 일어나는 것을 막습니다.
		          }
		          break;
		          
		       case MotionEvent.ACTION_UP:           // 터치 끝
		          if( selectImage != null) {
		              selectImage       = null;
		              return true;
		          }
		          break;
		       
		       case MotionEvent.ACTION_MOVE:        // 터치하고 움직일 때
		          if(selectImage == v) {
		              tx = x - preX;
		              // With selX 50, a move to x 51 (tx 1) is ignored, while a move to x 45 (tx
		              // -5) shifts the view 5 pixels left.
		              if(tx > -allowGap && tx < allowGap) {
		            	  return false;
		              }
		              // 이동할 태그의 l, r 을 tx 만큼 더해서 가로로만 배치
		              tx = x - selX;
		              // Only left and right change, so top and bottom stay where the layout put
		              // them.
		              selectImage.layout (selectImage.getLeft() + tx
		                                                  , selectImage.getTop()
		                                                  , selectImage.getRight() + tx
		                                                  , selectImage.getBottom()) ;
		              preX = selX;
		              return true;
		          }
		          break;
		       }
		       return false;
		    }
		};

		    
	    // The skin image can only slide sideways; the eye pair and the single overlay can be
	    // dragged freely.
	    total_img1.setOnTouchListener(horizontalTouchListener);
	    total_img2_1.setOnTouchListener(touchListener);
	    total_img2_2.setOnTouchListener(touchListener);
	    total_img3.setOnTouchListener(touchListener);
	    
	    // The photo button opens the source chooser in onClick below.
	    photoButton.setOnClickListener(this);
	}
	
	ImageView total_img1;
	ImageView total_img2_1;
	ImageView total_img2_2;
	ImageView total_img3;
	
	/**
	 * Asks where the photo should come from; each button's listener starts the matching flow, and
	 * cancel only closes the dialog.
	 */
	public void onClick(View v) {
	    DialogInterface.OnClickListener cameraListener = new DialogInterface.OnClickListener() { 
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	           doTakePhotoAction(); 
	        }
	     };
	        
	    DialogInterface.OnClickListener albumListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	           doTakeAlbumAction();       
	        }
	    };
	        
	    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();     
	        }
	    };
	        
	    // Album pick is on the positive button and camera capture on the neutral one.
	    new AlertDialog.Builder(this)
	                .setTitle("사용할 이미지 선택") 
	                .setPositiveButton("앨범선택", albumListener)
	                .setNeutralButton("사진촬영", cameraListener)
	                .setNegativeButton("취소", cancelListener)
	                .show();
	}
	    
	/**
	 * Adapter for the first wheel; its five fixed entries give the step1num values 0 to 4 that
	 * index the other menus and img_re.
	 */
	private class STEP1 extends AbstractWheelTextAdapter {

        private String menu1[]={"MENU","Skin","Eye","Blusher","Lip"};
		/**
		 * A new int array, so every icon id here is 0.
		 */
		private int menu1img[]=new int[5];

        protected STEP1(Context context) {
            super(context, R.layout.step1_layout, NO_RESOURCE);
            setItemTextResource(R.id.step1_name);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // The base adapter inflates or reuses the row and fills its text from getItemText;
            // this override adds only the icon.
            View view = super.getItem(index, cachedView, parent);
            ImageView img = (ImageView)view.findViewById(R.id.step1_img);
            img.setImageResource(menu1img[index]);
            return view;
        }
        
        @Override
        public int getItemsCount() {
            return menu1.length;
        }
        
        @Override
        protected CharSequence getItemText(int index) {
            return menu1[index];
        }
    }
	    
	/**
	 * Adapter for the second wheel; every lookup is keyed on step1num at the time the wheel asks,
	 * so it must be replaced (updateStep2) when the category changes.
	 */
	private class STEP2 extends AbstractWheelTextAdapter {
		 private String menu2[][]={{""}, {"",""}, {"","","",""}, {"",""},{"",""} };
		 private int menu2img[][]={{0}, {0,R.drawable.wnc}, {0,R.drawable.eyeline, R.drawable.eyeline1,R.drawable.eyeline2},{0,R.drawable.blusher},{0,R.drawable.lip}};
		 
	        protected STEP2(Context context) {
	            super(context, R.layout.step2_layout, NO_RESOURCE);
	            setItemTextResource(R.id.step2_name);
	        }
	        
	        @Override
	        public View getItem(int index, View cachedView, ViewGroup parent) {
	            View view = super.getItem(index, cachedView, parent);
	            ImageView img = (ImageView)view.findViewById(R.id.step2_img);
	            // The row for step1num is chosen here; index must be within menu2img[step1num],
	            // which has the same length as menu2[step1num].
	            img.setImageResource(menu2img[step1num][index]);
	            return view;
	        }
	        
	        @Override
	        public int getItemsCount() {
	            // The item count comes from the current category, e.g. 4 rows for the eye category
	            // (placeholder plus three eyeliner styles).
	            return menu2[step1num].length; 
	        }
	        
	        @Override
	        protected CharSequence getItemText(int index) {
	            return menu2[step1num][index];
	        }
	    }

	/**
	 * Adapter for the third wheel, keyed on both step1num and step2num; menu3 and menu3img are the
	 * same shape as img_re, so a third-wheel index selects the matching overlay there.
	 */
	private class STEP3 extends AbstractWheelTextAdapter {
		 private String menu3[][][]={{{""}}, 
						             {{""},{"","",""}}, 
						             {{""},{"","",""},{"","",""},{"","",""}},
						             {{""},{"","","","","","","","","","","","","","","","","","","","","","","","","","","","",""}},
						             {{""},{"","","","","","",""}}};
		 
		 private int menu3img[][][]={{{0}},
				                     {{0},{0,R.drawable.warmset_two,R.drawable.coolset_two}},
				                     {{0},{0,R.drawable.eyeline,R.drawable.eyeline_1},{0,R.drawable.eyeline1,R.drawable.eyeline1_1},{0,R.drawable.eyeline2,R.drawable.eyeline2_1}},
				                     {{0},{0,R.drawable.b1,R.drawable.b2,R.drawable.b3,R.drawable.b4,R.drawable.b5,R.drawable.b6,
				                    	   R.drawable.b7,R.drawable.b8,R.drawable.b9,R.drawable.b10,R.drawable.b11,R.drawable.b12,
				                    	   R.drawable.b13,R.drawable.b14,R.drawable.b15,R.drawable.b16,R.drawable.b17,R.drawable.b18,
				                    	   R.drawable.b19,R.drawable.b20,R.drawable.b21,R.drawable.b22,R.drawable.b23,R.drawable.b24,R.drawable.b25,
				                    	   R.drawable.b26,R.drawable.b27,R.drawable.b28}},
				                     {{0},{0,R.drawable.lip1,R.drawable.lip2,R.drawable.lip3,R.drawable.lip4,R.drawable.lip5,R.drawable.lip6}}
		 };

	 protected STEP3(Context context) {
          super(context, R.layout.step3_layout, NO_RESOURCE);
          setItemTextResource(R.id.step3_name);
	 }
	 
	 @Override
	 public View getItem(int index, View cachedView, ViewGroup parent) {
	  View view = super.getItem(index, cachedView, parent);
	  ImageView img = (ImageView)view.findViewById(R.id.step3_img);
	  // Shows the thumbnail for this item; the overlay for the same position comes from img_re in
	  // the listeners.
	  img.setImageResource(menu3img[step1num][step2num][index]);
	  return view;
	 }
	
	 @Override
	 public int getItemsCount() {
          return menu3[step1num][step2num].length;
	 }
	        
	 @Override
	 protected CharSequence getItemText(int index) {
          return menu3[step1num][step2num][index];
	 }
	}
	
	/**
	 * Current position of each wheel, shared by the listeners and the adapters; 0 always means the
	 * placeholder entry.
	 */
	int step1num=0;
	int step2num=0;
	int step3num=0;
	
	
	/**
	 * True from a fling's start to its end on any wheel, so updates wait until the wheel settles.
	 */
	private boolean scrolling = false;
	/**
	 * Replaces the second wheel's adapter so it re-reads step1num, and moves the wheel back to its
	 * placeholder entry.
	 */
	private void updateStep2(WheelView step2, String menu[][], int index) {
		STEP2 adapter = new STEP2(this);
		step2.setViewAdapter(adapter);
        step2.setCurrentItem(0);
        
	}
	/**
	 * Same as updateStep2, one level down, keyed on step1num and step2num.
	 */
	private void updateStep3(WheelView step3, String menu[][][], int index) {
		STEP3 adapter = new STEP3(this);
		step3.setViewAdapter(adapter);
        // Starting at the placeholder entry keeps step2num and step3num within the rows that exist
        // for the new category.
        step3.setCurrentItem(0);
	}
	
	//////////////////////////////////////////////////////////////////////////
	
	
	private void doTakePhotoAction()
	    {
	   
	   /* 카메라 호출 */ 
	 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        
	 // A fixed name in external storage, so each capture overwrites the previous file; the crop
	 // reads the image from this Uri.
	 String fileName = "BMskin.jpg";
	 mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
	        
	 // Asks the camera to write the full image to that file instead of returning only a thumbnail.
	 intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
	 startActivityForResult(intent, PICK_FROM_CAMERA);
	    }

	    /***
	     * 앨범에서 이미지 가져오기
	     */ 
	    private void doTakeAlbumAction()
	    {
	            // 앨범 호출
	        Intent intent = new Intent(Intent.ACTION_PICK);
	        // Limits the pick to images.
	        intent.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE);
	        startActivityForResult(intent, PICK_FROM_ALBUM);
	    }
	    
	    @Override
	    protected void onSaveInstanceState(Bundle outState)
	    {
	        super.onSaveInstanceState(outState);
	        // Keeps the Uri across recreation so the camera or crop result can still find the
	        // file; onCreate reads it back.
	        outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
	    }
	    
	    /**
	     * 이미지를 crop한다.
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	        // A cancelled or failed camera, album or crop step ends the flow here.
	        if(resultCode != RESULT_OK) return;
	        
	        switch(requestCode)
	        {
	            case PICK_FROM_ALBUM : 
	            {
	                // No break: after taking the picked image's Uri, control falls into the camera
	                // case, so album images are cropped the same way.
	                mImageCaptureUri = data.getData();        

	            }
	            case PICK_FROM_CAMERA :
	            {
	                    // 이미지를 가져온 이후의 Crop할 이미지의 정보
	                Intent intent = new Intent("com.android.camera.action.CROP");
	                // Crops whatever mImageCaptureUri now names, to a square scaled to 360 by 360.
	                intent.setDataAndType(mImageCaptureUri, "image/*");
	                    // Crop할 이미지를 360 * 360 크기로 만든다.
	                intent.putExtra("outputX", 360);    //Crop된 이미지의 X축 크기
	                intent.putExtra("outputY", 360);    //Crop된 이미지의 Y축 크기
	                intent.putExtra("aspectX", 1);         
	                intent.putExtra("aspectY", 1);
	                intent.putExtra("scale", true);        //Crop시 이미지를 확대 할 것인지에 대한 Boolean값
	                // Asks for the cropped bitmap back in the result extras under "data", which
	                // the crop case reads.
	                intent.putExtra("return-data", true);
	                startActivityForResult(intent, CROP_FROM_CAMERA);
	                break;
	            }
	            case CROP_FROM_CAMERA :
	            {
	                // The crop result carries the bitmap itself; with no extras, the photo view is
	                // left unchanged.
	                final Bundle extras = data.getExtras();
	                    
	                if(extras != null)
	                {
	                    Bitmap photo = extras.getParcelable("data");
	                    mPhotoImageView.setImageBitmap(photo);
	                }
	                    /**
	                     * 임시로 만들어진 이미지의 경우 필요 없으므로 삭제한다
	                     */
	                    File f = new File(mImageCaptureUri.getPath());            
	                    // Only a file that exists at the Uri's path is removed; for a camera shot
	                    // that is the BMskin.jpg written earlier.
	                    if(f.exists())
	                    {
	                        f.delete();
	                    }
	                        
	                    break;
	            }
	            }
	    }
	    
	    public boolean onKeyDown(int keyCode, KeyEvent event) { 
	        // Back asks for confirmation before closing; Yes finishes the activity and No just
	        // closes the dialog.
	        if (keyCode==KeyEvent.KEYCODE_BACK){ 
	            new AlertDialog.Builder(SkinColor.this) 
	            .setIcon(android.R.drawable.ic_dialog_alert) 
	            .setTitle("Quit") 
	            .setMessage("앱을 종료하시겠습니까?") 
	            .setPositiveButton("Yes", new 
	            DialogInterface.OnClickListener() { 
	                public void onClick(DialogInterface dialog, int which) { 
	                    SkinColor.this.finish(); 
	                } 
	            }) 
	            .setNegativeButton("No", null) 
	            .show();	 
	    
	            // Returning true consumes the key, so the activity only ends through the dialog's
	            // Yes button.
	            return true; 
	        } else { 
	            return super.onKeyDown(keyCode, event);        
	        } 	
	    }  
	    

}
