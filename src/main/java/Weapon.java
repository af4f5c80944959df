import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

//the super-class for the different weapons that the Ships can use
abstract class Weapon
{
	/**
	 * Base class for projectiles. x is the horizontal center and y is the top edge. width and
	 * height are the level size, while w and h are the image size and are what getWidth and
	 * getHeight return.
	 */
	protected int direction;
	protected int affiliation;
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected int w;
	protected int h;
	protected int damage;
	/**
	 * Subclasses set type to one of the constants below; draw depends on it.
	 */
	protected int type; 
	protected ImageObserver observer;
	
	protected Image image;

	//the static types of weapons
	public static final int LASER = 0;
	public static final int BOMB = 1;
	public static final int TORPEDO = 2;
	public static final int SUPER_BOMB = 3;
	public static final int SUPER_LASER = 4;
	public static final int TRIPLE_MISSILE = 5;
	
	public Weapon(Image img, int dir, int affil, int dmg, int posX, int posY, int objWidth, int objHeight, ImageObserver imgObserver)
	{
		image = img;
		direction = dir;
		affiliation = affil;
		damage = dmg;
		x = posX;
		y = posY;
		width = objWidth;
		height = objHeight;
		observer = imgObserver;
		w = image.getWidth(observer);
		h = image.getHeight(observer);
	}

	public void draw(Graphics g)
	{
		// Ship fires downward lasers and torpedoes 20 below its bottom edge, so drawing 20 higher
		// puts the image right at the ship's edge.
		if ((type == LASER || type == TORPEDO) && (direction == Ship.DOWN))
		{
			g.drawImage(image, x - (w / 2), y - 20, observer);
		}
		else
			g.drawImage(image, x - (w / 2), y, observer);
	}
	
	//each Weapon subclass will need to have their own unique move function
	//they will return false once the weapon is off the screen
	public abstract boolean move();
	
	//getters for fields
	public int getDamage()
	{
		return damage;
	}
	
	public int getAffil()
	{
		return affiliation;
	}
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public int getWidth()
	{
		return w;
	}
	
	public int getHeight()
	{
		return h;
	}
}
