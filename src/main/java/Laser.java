import java.awt.Image;
import java.awt.image.ImageObserver;

class Laser extends Weapon
{

    public Laser(Image p,int x_p,int y_p,int dir, int speed, int w, int h,
		 int type, ImageObserver o)
    {
	super(p,x_p,y_p,dir, speed, w, h, type,o);
	// The type argument is ignored; lasers are always type 0.
	this.type = 0;
    }

    /**
     * Moves it up/down 9 pixels, if appropriate.
     * returns false if it needs to be removed
     * from the array.
     */
    public boolean move()
    {
	boolean alive = true;
	// Any direction other than 0 or 1 leaves the laser in place and alive.
	if(direction == 0) 
	{
	    y = y-9;
	    if(y < 0) alive = false;
	} if(direction == 1) 
	{
	    y = y+9;
	    if(y > height) alive = false;
	} 
	return alive;
    }
}
