import java.awt.Image;
import java.awt.image.ImageObserver;

class Torpedo extends Weapon
{	
	public Torpedo(Image image, int direction, int affiliation, int damage, int x, int y, int width, int height, ImageObserver observer)
	{
		super(image, direction, affiliation, damage, x, y, width, height, observer);
		type = TORPEDO;
	}
	
	/**
	 * Moves 10 per call and returns false once past the top or below the level height. Any other
	 * direction never returns false.
	 */
	public boolean move()
	{
		boolean flag = true;
		
		if (direction == Ship.UP)
		{
			 y -= 10;
			 if (y < 0)
			 	flag = false;
		}
		
		if (direction == Ship.DOWN)
		{
			 y += 10;
			 //if it's below the level height...
			 if (y > height)
			 	flag = false;
		}
		
		return flag;
	}
	
	//torpedoes don't have time so just blank
	public void addTime(int num)
	{
	}
}
