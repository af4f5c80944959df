import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Moves 3 pixels vertically per step and bursts once it passes explode_distance from the edge it
 * is heading for.
 */
class Bomb extends Weapon
{

    // Tells us if it blew up yet.
    protected boolean explode;

    // Radius of explosion.
    protected int r;

    // The distance from the target for it
    // to explode.
    protected int explode_distance;

    // The position of the bomb for when the
    // explosion radius needs to be drawn.
    protected int exp_position;

    public Bomb(Image p,int dir,int affil,int dmg,int x_p,int y_p,int w,
    		int h, ImageObserver o,int exp_dist)
    {
	   super(p, dir, affil, dmg, x_p, y_p, w, h,o);
	   explode = false;
	   r = 5;
	   exp_position = 5;
	   // Any type other than SUPER_BOMB is forced to BOMB.
	   if(type != SUPER_BOMB) {type = BOMB;}
	   explode_distance = exp_dist;
    }

    /**
     * This no-argument form never moves and always reports alive. Movement happens in the
     * sound-playing overload.
     */
    public boolean move()
    {
	   return true;
    }

    public boolean move(AudioClip explosion)
    {
	   // For example, heading down (1) with height 600 and exp_dist 150 gives target 450. Heading
	   // up gives |0-150| = 150.
	   int target = (direction == Ship.DOWN)?height:0;
	   target = Math.abs(target-explode_distance);
	   if(!explode)
	   {
		  if(direction == Ship.UP)
		  { 
			 y -= 3;
			 if(y < target) 
			 {
				explode = true;
				explosion.play();
			 }
		  }
		  if(direction == Ship.DOWN)
		  {  
			 y += 3;
			 if(y > target) 
			 {
				explode = true;
				explosion.play();
			 }
		  }
	   }
	   // Returns false once exploded, including after an outside call to explode().
	   return !explode;
    }

    /**
     * Returns explode instance variable.
     */
    public boolean explodes()
    {
	return explode;
    }

    /**
     * Sets explode to true.
     */
    public void explode()
    {
	explode = true;
    }

    /**
     * Draws expanding rings at its location each time
     * it is called, returning true once the radius
     * has reached its limit.
     */
    public boolean drawExplode(Graphics g)
    {
	   g.setColor(Color.white);
	   g.drawOval(x-r,y-r,2*r,2*r);
	   g.drawOval(x-(r+1),y-(r+1),2*(r+1),2*(r+1));
	   g.drawOval(x-(r+2),y-(r+2),2*(r+2),2*(r+2));
	   g.drawOval(x-(r+3),y-(r+3),2*(r+3),2*(r+3));
	   g.drawOval(x-(r+4),y-(r+4),2*(r+4),2*(r+4));
	   g.drawOval(x-(r+5),y-(r+5),2*(r+5),2*(r+5));
	   g.drawOval(x-(r+6),y-(r+6),2*(r+6),2*(r+6));
	   g.drawOval(x-(r+7),y-(r+7),2*(r+7),2*(r+7));
	   g.drawOval(x-(r+8),y-(r+8),2*(r+8),2*(r+8));
	   g.drawOval(x-(r+9),y-(r+9),2*(r+9),2*(r+9));
	   g.drawOval(x-(r+10),y-(r+10),2*(r+10),2*(r+10));
	   // From r = 5, each call draws eleven rings and adds 10. The ninth call brings r to 95 and
	   // returns true.
	   r += 10;
	   return r >= 95;
    }

    /**
     * This is the innermost radius of the next set of rings drawExplode would draw.
     */
    public int getRadius() {return r+10;}
}
