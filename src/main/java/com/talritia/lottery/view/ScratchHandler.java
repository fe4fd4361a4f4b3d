/*
 * Measures how much of a scratch card has been scratched away and finishes the card once enough of
 * the current quadrant is clear. On message 1 it copies the four quadrants of the view's
 * scratchBitmap and counts fully transparent pixels in each. It then checks the quadrant picked by
 * LotteryActivity's animationStep against a 30 percent threshold. A hit schedules message 4 on the
 * activity's handler three seconds later, unless the view is already completed, and then clears
 * the view.
 */
package com.talritia.lottery.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.activity.LotteryActivity;

import java.lang.ref.WeakReference;

public final class ScratchHandler extends Handler
{
		/**
		 * Held weakly so a queued message does not keep the view reachable; handleMessage drops
		 * the message once the view is gone.
		 */
		WeakReference<LotteryScratchView> viewRef;

        ScratchHandler(LotteryScratchView view)
		{
			viewRef=new WeakReference<LotteryScratchView>(view);
		}
    	
    	@Override
		public final void handleMessage(Message message)
    	{
    		LotteryScratchView parent = viewRef.get();
    		if (parent == null)
    		{
    			return;
    		}
    	    switch (message.what)
    	    {
    	    	default:
    	    		break;
       	        case 1:
       	        {
   	        		int w = parent.scratchBitmap.getWidth();
   	        		int h = parent.scratchBitmap.getHeight();
	        		int[] pixels = null;
	        		int[] pixels1 = null;
                	int[] pixels2 = null;
                	int[] pixels3 = null;
    	        	int[] square = new int[4];
    	        	// Quadrants are w/2 by h/2 with the halves rounded down, so for an odd size
    	        	// the last column or row is never sampled; for example w 201 covers only
    	        	// columns 0 to 199.
    	        	int[][] sizeArr = new int[][]{
    	        			{w/2, h/2,},
    	        			{w/2, h/2,},
    	        			{w/2, h/2,},
    	        			{w/2, h/2,}
    	        	};
    	        	// The order is top-left, top-right, bottom-left, bottom-right, which
    	        	// animationStep values 1 to 4 select.
    	        	int[][] posArr = new int[][]{
    	        			{0,   0,   },
    	        			{w/2, 0,  },
    	        			{0,   h/2, },
    	        			{w/2,   h/2,}
    	        	};
    	        	// obj must be an Integer, and a message whose value differs from the view's
    	        	// current moveCount is ignored.
    	        	if(((Integer)message.obj).intValue()==parent.moveCount)
    	        	{
    	        		
    	        		// Only the pixel copies are taken under the bitmap's lock, so other code
    	        		// that synchronizes on it cannot change the bitmap mid-read; counting runs
    	        		// on the copies afterwards.
    	        		synchronized(parent.scratchBitmap)
    	        		{
	                        pixels = new int[sizeArr[0][0] * sizeArr[0][1]];
	                        parent.scratchBitmap.getPixels(pixels, 0, sizeArr[0][0], posArr[0][0], posArr[0][1], sizeArr[0][0], sizeArr[0][1]);

	                        pixels1 = new int[sizeArr[1][0] * sizeArr[1][1]];
	                        parent.scratchBitmap.getPixels(pixels1, 0, sizeArr[1][0], posArr[1][0], posArr[1][1], sizeArr[1][0], sizeArr[1][1]);
	                        
	                        pixels2 = new int[sizeArr[2][0] * sizeArr[2][1]];
	                        parent.scratchBitmap.getPixels(pixels2, 0, sizeArr[2][0], posArr[2][0], posArr[2][1], sizeArr[2][0], sizeArr[2][1]);

	                        pixels3 = new int[sizeArr[3][0] * sizeArr[3][1]];
	                        parent.scratchBitmap.getPixels(pixels3, 0, sizeArr[3][0], posArr[3][0], posArr[3][1], sizeArr[3][0], sizeArr[3][1]);
    	        		}
                        int transparentCount = 0;
                        

                    	for(int i : pixels)
                    	{
                    		if( i==Color.TRANSPARENT )
                    		{
                    			transparentCount++;
                    		}
                    	}
                    	// The percentage is truncated; for example 1598 transparent pixels in a
                    	// 100x50 quadrant of 5000 pixels is 31.96, stored as 31.
                    	square[0] =(int)((((double)transparentCount)/pixels.length)*100);

                    	transparentCount = 0;
                    	for(int i : pixels1)
                    	{
                    		if( i==Color.TRANSPARENT )
                    		{
                    			transparentCount++;
                    		}
                    	}
                    	square[1] =(int)((((double)transparentCount)/pixels1.length)*100);
                    	
                    	
                    	transparentCount = 0;
                    	for(int i : pixels2)
                    	{
                    		if( i==Color.TRANSPARENT )
                    		{
                    			transparentCount++;
                    		}
                    	}
                    	square[2] =(int)((((double)transparentCount)/pixels2.length)*100);
                    	
                    	transparentCount = 0;
                    	for(int i : pixels3)
                    	{
                    		if( i==Color.TRANSPARENT )
                    		{
                    			transparentCount++;
                    		}
                    	}
                    	square[3] =(int)((((double)transparentCount)/pixels3.length)*100);

                    	
                    	// animationStep is 1-based, so step 1 tests square[0], and a step of 0 or
                    	// less skips the check.
                    	if(LotteryActivity.getInstance()!=null && LotteryActivity.getInstance().animationStep>0 && square[LotteryActivity.getInstance().animationStep-1]>=30 )
                    	{
                    		{
	                    		if(!parent.completed)
	            	    	    {
	            	    	    	LotteryActivity.getInstance().handler.sendEmptyMessageDelayed(4, 3000);
	            	    	    }
                    		}
                    		parent.clear();
                    	}
    	        	}
    	        	
   	        	}
       	           break;
       		}
       	    
    	}
   }
