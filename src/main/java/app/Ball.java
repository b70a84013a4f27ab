/*
 * Holds one piece of an Explosion: the grid cell it belongs to, a pixel offset, a direction, a
 * frame counter that starts at 0, and an image chosen from its type.
 */
package app;

import javax.microedition.lcdui.Image;

public final class Ball
{
    int    row;
    int    column;
    int    type;
    int offsetX,offsetY;
    int direction;
    Image image;
    int frame;
    Explosion owner;
    
    Ball(final Explosion owner,final int row,final int column,final int type,final int _offsetX,final int _offsetY,int _direction)
    {
        this.owner = owner;
        this.row = row;
        this.column = column;
        this.type= type;
        // Types 1, 2, 3 and 4 select blastImages 0 to 3, which are blast.png turned 270°, 90°, 0°
        // and 180°; any other type leaves image null.
        if(this.type==1)
        	this.image=Images.blastImages[0];
        else if(this.type==2)
        	this.image=Images.blastImages[1];
        else if(this.type==3)
        	this.image=Images.blastImages[2];
        else if(this.type==4)
        	this.image=Images.blastImages[3];
        this.offsetX =_offsetX;
        this.offsetY = _offsetY;
        this.direction = _direction;
        this.frame=0;
        
        
    }
}
