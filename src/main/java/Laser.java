import java.awt.Image;
import java.awt.image.ImageObserver;

class Laser extends Weapon
{

    public Laser(Image p,int dir,int affil,int dmg, int x_p, int y_p, int w,
		 int h, ImageObserver o)
    {
	super(p,dir,affil,dmg, x_p, y_p, w, h,o);
	type = LASER;
    }

    /**
     * Moves it up/down 9 pixels, if appropriate.
     * returns false if it needs to be removed
     * from the array.
     */
    public boolean move()
    {
	boolean alive = true;
	// Any direction other than UP or DOWN leaves the laser in place and alive.
	if(direction == Ship.UP) 
	{
	    y = y-9;
	    if(y < 0) alive = false;
	} if(direction == Ship.DOWN) 
	{
	    y = y+9;
	    if(y > height) alive = false;
	} 
	return alive;
    }
}
