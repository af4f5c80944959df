/*
 * Moves one of three missiles fired together: LEFT and RIGHT drift 6 pixels sideways per move, and
 * all move vertically by the change in (curr_time/50) squared since the previous move.
 */
import java.awt.Image;
import java.awt.image.ImageObserver;

class TripleMissile extends Torpedo
{
	private int orientation;
	private int curr_time;
	private int start_y;
	
	//orientations
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	
	public TripleMissile(Image image, int direction, int affiliation, int damage, int x, int y, int width, int height, ImageObserver observer, int missileOrientation)
	{
		super(image, direction, affiliation, damage, x, y, width, height, observer);
		orientation = missileOrientation;
		start_y = 0;
	}
	
	public void addTime(int num)
	{
		curr_time += num;
	}
	
	public boolean move()
	{
		boolean flag = true;
		
		// E.g. a REBEL missile going DOWN with curr_time 100 (y2 = 4) after a previous y2 of 1
		// gets delta_y 3 and moves 13 down.
		int y2 = (curr_time / 50) * (curr_time / 50);

		int delta_y = y2 - start_y;

		if (orientation == LEFT)
			x -= 6;
		if (orientation == RIGHT)
			x += 6;
		
		if (affiliation == Ship.EMPIRE)
			delta_y -= 15;
		
		if (direction == Ship.UP)
		{
			 y -= delta_y;
			 if (y < 0)
			 	flag = false;
		}
		
		if (direction == Ship.DOWN)
		{
			 y += delta_y + 10;
			 if (y > height)
			 	flag = false;
		}
		
		start_y = y2;
		
		return flag;
	}
}
