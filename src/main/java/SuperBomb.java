/*
 * Draws a super bomb's blast as a white disc around x, y whose radius r grows 30 per call, then
 * shrinks once it passes 300.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

class SuperBomb extends Bomb
{
	private int growth = 1;

	public SuperBomb(Image image, int direction, int affiliation, int damage, int x, int y, int w, int h, ImageObserver observer, int exp_dist)
	{
		super(image, direction, affiliation, damage, x, y, w, h, observer, exp_dist);
		type = Weapon.SUPER_BOMB;
	}
	
	public boolean drawExplode(Graphics g)
	{
		g.setColor(Color.white);
		g.fillOval(x - r, y - r, 2 * r, 2 * r);
		r += growth * 30;
		if ( r > 300 )
			growth = -1;
		// True once the shrinking radius reaches zero or below, which ends the blast.
		return (r <= 0);
	}
}
