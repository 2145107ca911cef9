/*
 * Holds a background picture as a GraphicModel along with its animation angle and an in-picture
 * flag. setBackground must run before getPicGraphicModel returns anything other than null.
 */
package com.quavetor.pics1word_ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavetor.brogl.models.GraphicModel;
import com.quavetor.brogl.models.ModelFactory;

import javax.microedition.khronos.opengles.GL10;

public class BgObj {

	private int animationAngle	= 180;
	private boolean isInPic = false; 
	private Context context;
	private GraphicModel background	= null;
	
	public BgObj(Context pContext){
		context = pContext;
	}
	
	public void setBackground(int pPic){
		
		// pPic is a drawable resource id decoded through the context given to the constructor.
		Bitmap bitmapPic = BitmapFactory.decodeResource(context.getResources(), pPic);
		ModelFactory mf=new ModelFactory();
		// The current model is passed in, and the returned one replaces it. The raw background
		// resource is used, with GL_LINEAR for both filter arguments.
		background = mf.LoadGraphicModel(
				background, context.getApplicationContext(), R.raw.background, bitmapPic,GL10.GL_LINEAR, GL10.GL_LINEAR);
	}
	
	public void setAnimationAngle(int pAngle)
	{
		animationAngle = pAngle;
	}
	
	public void setIsInPic(boolean pInPic)
	{
		isInPic = pInPic;
	}
	
	public int getAnimationAngle()
	{
		return animationAngle;
	}
	
	public boolean getIsInPic()
	{
		return isInPic;
	}
	
	public GraphicModel getPicGraphicModel()
	{
		return background;
	}
}
