/*
 * Holds one inner view with the id it was stored under, plus a type id that starts at 1 and can be
 * changed through setViewTypeId.
 */
package com.ds.gamesdk.centerview;

public class StackInnerViewData {

	 protected int mViewId;
	 
	 protected int mViewTypdeId;
	 
	 protected FrameInnerView mInnerView;
	 
	 public StackInnerViewData(int viewId, FrameInnerView frameInnerContent){
		 this.mViewId = viewId;
		 this.mInnerView = frameInnerContent;
		 this.mViewTypdeId = 1;
	 }
	 
	 public int getViewId(){
		 return this.mViewId;
	 }
	 
	 public FrameInnerView getFrameInnerView(){
		 return this.mInnerView;
	 }
	 
	 public int getViewTypeId(){
		 return mViewTypdeId;
	 }
	 
	 public void setViewTypeId(int i){
		 mViewTypdeId = i;
	 }
}
