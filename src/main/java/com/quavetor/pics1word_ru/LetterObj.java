/*
 * Holds the mutable state of one letter tile. It records the box holding the tile, the rotation
 * angle and three coordinate pairs: the resting position, the transfer target and the animation
 * offset. It also holds click, lock, visibility and transfer flags. The constructor sets the flags
 * to not in a box, not in transfer, visible and unlocked. Every other field keeps its initializer
 * until a setter changes it.
 */
package com.quavetor.pics1word_ru;

import java.util.concurrent.Semaphore;

public class LetterObj {
	
	private final Semaphore mutex = new Semaphore(1);
	
	private int containedBoxId = -1; // -1 is mean that it isn't contained in box
	/**
	 * This starts at 180, the same starting value BgObj and PictureObj use for their animation
	 * angles.
	 */
	private int rotateAngle	= 180;
	
	/**
	 * The transfer coordinates have no initializer, so they read 0f until they are set.
	 */
	private float transferCoordinateX;
	private float transferCoordinateY;
	private float animationCoordinateX = 0;
	private float animationCoordinateY = 0;
	/**
	 * getLetter returns null until setLetter is called.
	 */
	private String letter=null;
	private float coordinateX = 0;
	private float coordinateY = 0;
	
	/**
	 * inTransfer, visible and isLocked take explicit values in the constructor rather than here.
	 */
	private boolean inTransfer;
	private boolean isClicked = false;
	private boolean isInEmptyBox = false;
	private boolean visible; 
	private boolean isLocked;
	
	/**
	 * The constructor sets these flags through the setters.
	 */
	public LetterObj(){
		
		setIsInEmptyBox(false);	
		setInTransfer(false);
		setVisible(true);
		setIsLocked(false);
	}
	
	//setting part of letter parameters
	
	public void setVisible(boolean pVisible) {
		this.visible = pVisible;
	}
	
	public boolean getVisible() { 
		return this.visible;
	}
	
	public void setContainedBoxId(int pId)
	{
		containedBoxId = pId;
	}
	
	public void setRotateAngle (int pAngle)
	{
		rotateAngle = pAngle;   
	}
	
	public void setIsClicked (boolean pClick)
	{
		isClicked = pClick;
	}
	
	public void setIsLocked (boolean pLocked)
	{
		isLocked = pLocked;
	}
	
	public boolean getIsLocked()
	{
		return isLocked;
	}
	
	public void setIsInEmptyBox(boolean pIsSet)
	{
		isInEmptyBox = pIsSet;
	}
	
	public void setAnimationCoordinateX(float pCoordinateX)
	{
		animationCoordinateX = pCoordinateX;
	}
	
	public void setAnimationCoordinateY(float pCoordinateY)
	{
		animationCoordinateY = pCoordinateY;
	}
	
	public void setTransferCoordinateX(float pCoordinateX)
	{
		transferCoordinateX = pCoordinateX;		
	}
	
	public void setTransferCoordinateY(float pCoordinateY)
	{
		transferCoordinateY = pCoordinateY;		
	}
	
	public void setCoordinateX(float pCoordinateX)
	{
		coordinateX = pCoordinateX;
	}
	
	public void setLetter(String pLetter)
	{
		letter = pLetter;
	}	
	
	public void setInTransfer(boolean pInTransfer)
	{
		inTransfer = pInTransfer;
	}
	
	public void setCoordinateY(float pCoordinateY)
	{
		coordinateY = pCoordinateY;
	}
	
	//getting part of letter parameters
	
	public int getRotateAngle ()
	{
		return this.rotateAngle;   
	}
	
	public int getContainedBoxId()
	{
		return this.containedBoxId;
	}
	
	public float getCoordinateX()
	{
		return this.coordinateX;
	}
	
	public boolean getInTransfer()
	{
		return this.inTransfer;
	}
	
	public float getTransferCoordinateX()
	{
		return transferCoordinateX;		
	}
	
	public float getTransferCoordinateY()
	{
		return transferCoordinateY;		
	}
	
	public float getAnimationCoordinateX()
	{
		return animationCoordinateX;
	}
	
	public float getAnimationCoordinateY()
	{
		return animationCoordinateY;
	}
	
	public boolean getIsClicked ()
	{
		return this.isClicked;
	}
	
	public boolean getIsInEmptyBox()
	{
		return this.isInEmptyBox;
	}
	
	public float getCoordinateY()
	{
		return this.coordinateY;
	}
	
	public String getLetter()
	{
		return this.letter;
	}

}
