package app;

import javax.microedition.lcdui.Image;

public final class Ball
{
    int    x;
    int    y;
    int    type;
    int offsetX,offsetY;
    int state;
    Image image;
    int frame;
    Explosion owner;
    
    Ball(final Explosion owner,final int x,final int y,final int type,final int _offsetX,final int _offsetY,int _state)
    {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.type= type;
        // Types 1 to 4 pick blastImages[type - 1]. Any other type leaves image null. Images must
        // already be loaded.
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
        this.state = _state;
        this.frame=0;
        
        
    }
}
