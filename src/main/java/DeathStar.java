/*
 * Ship variant whose explosion adds growing white rings to the frame animation. advanceExplosion
 * steps the frame index and the ring radius r on each call, and draw reads both: before exploding
 * it draws the ship image at its corner, afterwards it centers the current frame and rings a point
 * 100 pixels right and down of that corner.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

class DeathStar extends Ship
{
    public int r; // radius of explosion

    public DeathStar(Image pic,Image[]exp,int[]stats,int[]lengths,
    ImageObserver o,int screen_w,int screen_h)
    {
	super(pic,exp,stats,lengths,o,screen_w,screen_h);
	r = 10;
    }

    public boolean advanceExplosion()
    {
	// The guard keeps the last frame shown once curr_exp runs past the array, since the counter
	// keeps rising.
	if(curr_exp < explosion.length) {image = explosion[curr_exp];}
	r += 10;
	// Both must hold: r starts at 10, so it reaches 500 only on the 49th call, even if the frames
	// ran out sooner.
	return ++curr_exp > explosion.length && r >= 500;
    }

    public void draw(Graphics g)
    {
	int x_coord;
	int y_coord;

	if(!explode)
	{
	    x_coord = x;
	    y_coord = y;
	} else {
	    x_coord = x+(width/2-image.getWidth(observer)/2);
	    y_coord = y+(height/2-image.getHeight(observer)/2);
	}
	g.drawImage(image,x_coord,y_coord,observer);
	if(explode)
	{
	    g.setColor(Color.white);
	    g.drawOval(x+100-r,y+100-r,2*r,2*r);
	    g.drawOval(x+100-(r+1),y+100-(r+1),2*(r+1),2*(r+1));
	    g.drawOval(x+100-(r+2),y+100-(r+2),2*(r+2),2*(r+2));
	    g.drawOval(x+100-(r+3),y+100-(r+3),2*(r+3),2*(r+3));
	    g.drawOval(x+100-(r+4),y+100-(r+4),2*(r+4),2*(r+4));
	    g.drawOval(x+100-(r+5),y+100-(r+5),2*(r+5),2*(r+5));
	    g.drawOval(x+100-(r+6),y+100-(r+6),2*(r+6),2*(r+6));
	    g.drawOval(x+100-(r+7),y+100-(r+7),2*(r+7),2*(r+7));
	    g.drawOval(x+100-(r+8),y+100-(r+8),2*(r+8),2*(r+8));
	    g.drawOval(x+100-(r+9),y+100-(r+9),2*(r+9),2*(r+9));
	    g.drawOval(x+100-(r+10),y+100-(r+10),2*(r+10),2*(r+10));
	    g.drawOval(x+100-(r+11),y+100-(r+11),2*(r+11),2*(r+11));
	    g.drawOval(x+100-(r+12),y+100-(r+12),2*(r+12),2*(r+12));
	    g.drawOval(x+100-(r+13),y+100-(r+13),2*(r+13),2*(r+13));
	    g.drawOval(x+100-(r+14),y+100-(r+14),2*(r+14),2*(r+14));
	    g.drawOval(x+100-(r+15),y+100-(r+15),2*(r+15),2*(r+15));
	    g.drawOval(x+100-(r+16),y+100-(r+16),2*(r+16),2*(r+16));
	    g.drawOval(x+100-(r+17),y+100-(r+17),2*(r+17),2*(r+17));
	    g.drawOval(x+100-(r+18),y+100-(r+18),2*(r+18),2*(r+18));
	    g.drawOval(x+100-(r+19),y+100-(r+19),2*(r+19),2*(r+19));
	    g.drawOval(x+100-(r+20),y+100-(r+20),2*(r+20),2*(r+20));
	}
    }
}
