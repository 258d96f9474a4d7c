/*
 * A drifting sprite that moves across the canvas and wraps around when it leaves it. The
 * constructor scales the given bitmap by a random ratio, then item1, item2 or item3 picks its
 * start position, direction and speeds for the chosen item mode. handleFalling advances x and y by
 * those speeds and respawns the sprite at an edge, and drawLeaf draws the scaled bitmap there with
 * fadePaint, whose alpha setAlpha switches between 0 and 255.
 */
package com.jallanix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class FireFlies {

	public Bitmap bitmap;

	public int item;
	/**
	 * Each sprite's own paint, so its alpha affects only its own draw.
	 */
	public Paint fadePaint = new Paint();
	public int heightBound;
	public int widthBound;

	public Random rand = new Random();

	public float x;
	public float y;
	public int canvasWidth;
	public int canvasHeight;

	public float speedY;

	public float xOffset;
	// 1 moves in the positive direction, 2 in the negative one
	public int direction;
	public boolean check_height_bound;
	public FireFlies(Bitmap bitmap, int height, int width, int item) {

		this.item = item;
		this.canvasWidth = width;
		this.canvasHeight = height;



		// ratio falls in [0, 0.9); anything at or below 0.01 keeps full size, e.g. 0.005 becomes
		// 1, so a 200px bitmap stays 200px instead of 1px.
		float ratio = (rand.nextFloat()*.9f);
		if(ratio<=.01 )
			ratio = 1 ;

		int bmwidth = (int)(bitmap.getWidth()*ratio);
		int bmHeight = (int)(bitmap.getHeight()*ratio);
		// Truncation can zero a side, e.g. a 3px width times 0.2 gives 0, so quarter size is used
		// instead.
		if(bmwidth==0 || bmHeight==0)
		{
			bmwidth = bitmap.getWidth()/4;
			bmHeight = bitmap.getHeight()/4;
		}
		this.bitmap = Bitmap.createScaledBitmap(bitmap,bmwidth,bmHeight,true);






		// Any other item value leaves position and speeds at zero.
		if(item==1)
		{
			item1();
		}
		else if(item==2)
		{
			check_height_bound = true ;
			item2();
		}
		else if(item==3)
		{


			item3();
		}

		// This runs after the item setup, so every sprite starts opaque whatever item1's
		// setAlpha(1) chose.
		fadePaint.setAlpha(255);



	}
	
	public void drawLeaf(Canvas canvas) {
		
		canvas.drawBitmap(bitmap, x, y, fadePaint);	
	}


	public Bitmap getBitmap() {
		return bitmap;
	}

	public float getX() {
		return x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getY() {
		return y;
	}

	public void handleFalling() {
							    
		if(item==1)
		{
			if(direction==1)
				y = y + speedY;
			else
				y = y -speedY; 
			x = x + xOffset;

			// Leaving the top or bottom restarts the sprite just left of the canvas at a random
			// height.
			if (y >= canvasHeight || y < 0) {
				x = -bitmap.getWidth();
				y = new Random().nextInt(canvasHeight);
			}
		}
		else if(item==2)
		{
			if(direction==1)
				x = x+xOffset ;
			else
				x = x - xOffset ;
			y = y - speedY;
			// Once wholly above the top, it respawns below the bottom edge at a random x.
			if(y <=-bitmap.getHeight())
			{
				x = new Random().nextInt(canvasWidth);
				y = bitmap.getHeight()+ canvasHeight ;
			}
		}
		else if(item==3)
		{
			if(direction==1)
				y = y+speedY ;
			else
				y = y- speedY ;
			x = x - xOffset ;
			// Past the left edge it restarts at the right edge with y in [0, canvasHeight + 200).
			if(x<0)
			{
				x= canvasWidth ;
				y = new Random().nextInt(canvasHeight+200);

			}
		}
		else
			return;
		// Mode 2 is used for every item, so alpha follows y against heightBound: bitmap height
		// plus canvasHeight for items 1 and 3, canvasHeight for item 2.
		setAlpha(2);
	}

	public void item1()
	{
		// nextInt throws unless canvasWidth and canvasHeight are positive.
		x = new Random().nextInt(canvasWidth);
		y = new Random().nextInt(canvasHeight);
		direction = new Random().nextInt(2)+1 ;

		// speedY falls in [1, 3).
		speedY = (rand.nextFloat()*2) + 1;
		xOffset = 1 ;
		heightBound = bitmap.getHeight()+canvasHeight;
		widthBound = bitmap.getWidth()+canvasWidth ;
		setAlpha(1);

	}

	public void item2()
	{
		x = new Random().nextInt(canvasWidth);
		y = bitmap.getWidth()+bitmap.getHeight()+ canvasHeight ;
		direction = new Random().nextInt(2)+1 ;

		speedY = (rand.nextFloat()*2) + 1;
		xOffset = rand.nextFloat()*3 ;
		// Clamping lifts slow draws, e.g. 1.2 becomes 1.5, so speedY falls in [1.5, 3).
		if(speedY<1.5f)
			speedY = 1.5f ;
		heightBound = canvasHeight ;


	}
	public void item3()
	{
		x = new Random().nextInt(canvasWidth);
		y = new Random().nextInt(canvasHeight);
		direction = new Random().nextInt(2)+1 ;


		// speedY falls in [0, 3); xOffset starts in [1, 3) and any random draw of 0.25 or more is
		// capped at 1.5, so it ends in [1, 1.5].
		speedY = (rand.nextFloat()*3);
		xOffset = (rand.nextFloat()*2)+ 1;
		if(xOffset>=1.5)
			xOffset = 1.5f  ;

		heightBound = bitmap.getHeight()+canvasHeight;
		widthBound = bitmap.getWidth()+canvasWidth ;
	}


	// Item 1 hides the sprite while x is below widthBound, item 2 while y is at or below
	// heightBound (under the canvas); otherwise it is fully visible
	public void setAlpha(int item) {
		if(item==1)
		{
			if(x<widthBound) {
				fadePaint.setAlpha(0);
				return;
			}
		}
		else if(item==2) {
			if (y >= heightBound) {
				fadePaint.setAlpha(0);
				return;
			}
		}
		else
			return;

		fadePaint.setAlpha(255);
	}
	public void setImage(Bitmap bitmap) {
		// Scales the new bitmap the same way as the constructor but keeps the current position and
		// speeds.
		float ratio = (rand.nextFloat()*.9f);
		if(ratio<=.01 )
			ratio = 1 ;

		int bmwidth = (int)(bitmap.getWidth()*ratio);
		int bmHeight = (int)(bitmap.getHeight()*ratio);
		if(bmwidth==0 || bmHeight==0)
		{
			bmwidth = bitmap.getWidth()/4;
			bmHeight = bitmap.getHeight()/4;
		}
		this.bitmap = Bitmap.createScaledBitmap(bitmap,bmwidth,bmHeight,true);

	}

	public void setX(float x) {
		this.x = x;
	}

	public void setBitmap(Bitmap bitmap) {
		// Stores the bitmap as given, without scaling.
		this.bitmap = bitmap;
	}
}
