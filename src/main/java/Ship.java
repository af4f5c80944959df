import java.applet.AudioClip;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Random;

/**
 * Holds stats, position and weapon images for one ship. The weapon images are taken from the
 * static images set by setWeapImages, so that method must run before any ship is built.
 */
class Ship
{
	//basic stats of the ship, given in constructor
	private int health;
	private int affiliation; //Empire or Rebel
	private int armor;
	private int w;
	private int h;
	
	//used for when the ship is in the AttackGroup object
	protected int x; 
	protected int y;
	protected int width;
	protected int height;
	
	//stats for firing weapons and being dropped in an available stat
	private int num_lasers;
	private int laser_power;
	private int bomb_chance;
	private int torpedo_chance;
	private int trip_chance;
	private int super_laser_chance;
	private int score_drop_chance;
	private int temp_drop_chance;
	private int perm_drop_chance;
	private int spend_drop_chance;
	private int laser_chance;
	
	//score value
	private int score;
	//holds the y values of every hit point in the ship for easy collision detection
	private int[] y_hit_positions;
	
	//explosion variables
	protected int curr_exp = 0;
	protected boolean explode = false;
	
	//images
	protected Image image; //image to be drawn to screen
	private Image laser;
	private Image bomb;
	private Image torp;
	private Image trip;
	protected Image[] explosion;
	protected ImageObserver observer;
	
	//static variables for all objects belonging to the Ship class to easily access
	private static Image red;
	private static Image green;
	private static Image bomb_up;
	private static Image bomb_down;
	private static Image torp_up;
	private static Image torp_down;
	private static Image trip_up;
	private static Image trip_down;
	private static Image super_bomb;
	private static AudioClip laser_s;
	private static AudioClip bomb_s;
	private static AudioClip torpedo_s;
	private static AudioClip trip_s;
	private static AudioClip superlaser_s;
	
	public static final int EMPIRE = 0,
		REBEL = 1;
	public static final int UP = 0,
		DOWN = 1,
		LEFT = 2,
		RIGHT = 3;
		
	/**
	 * stats needs at least 17 entries, read in this order: x, y, affiliation, health, armor, laser
	 * power, laser count, then the weapon and drop chances, then score. width and height come from
	 * the image at construction, so the image's size must already be known to the observer.
	 */
	public Ship(Image img, Image[] explosionFrames, int[] stats, int[] yHits, ImageObserver imgObserver, int levelW, int levelH)
	{
		//set the image to draw and the dimensions
		image = img;
		width = image.getWidth(imgObserver);
		height = image.getHeight(imgObserver);
		explosion = explosionFrames;
		observer = imgObserver;
		
		//read in the stats
		x = stats[0];
		y = stats[1];
		affiliation = stats[2];
		health = stats[3];
		armor = stats[4];
		laser_power = stats[5];
		num_lasers = stats[6];
		laser_chance = stats[7];
		bomb_chance = stats[8];
		torpedo_chance = stats[9];
		trip_chance = stats[10];
		super_laser_chance = stats[11];
		score_drop_chance = stats[12];
		temp_drop_chance = stats[13];
		perm_drop_chance = stats[14];
		spend_drop_chance = stats[15];
		score = stats[16];
		
		//set the hit points
		y_hit_positions = yHits;
		
		//set the weapon images, based on the affiliation
		laser = (affiliation != EMPIRE) ? red : green;
		bomb = (affiliation != EMPIRE) ? bomb_up : bomb_down;
		torp = (affiliation != EMPIRE) ? torp_up : torp_down;
		trip = (affiliation != EMPIRE) ? trip_up : trip_down;
		
		//set the width and height of the level
		w = levelW;
		h = levelH;
	}	
	
	//sets the images and sounds of all ships
	public static void setWeapImages(Image redImg, Image greenImg, Image bombUpImg, Image bombDownImg, Image torpUpImg, Image torpDownImg, Image superBombImg, Image tripUpImg, Image tripDownImg)
	{
		red = redImg;
		green = greenImg;
		bomb_up = bombUpImg;
		bomb_down = bombDownImg;
		torp_up = torpUpImg;
		torp_down = torpDownImg;
		super_bomb = superBombImg;
		trip_up = tripUpImg;
		trip_down = tripDownImg;
	}
	
	public static void setWeapSounds(AudioClip laserSound, AudioClip bombSound, AudioClip torpedoSound, AudioClip superLaserSound, AudioClip tripSound)
	{
		laser_s = laserSound;
		bomb_s = bombSound;
		torpedo_s = torpedoSound;
		trip_s = tripSound;
		superlaser_s = superLaserSound;
	}
	
	//returns array of y value of hit points
	public int[] yHitPositions()
	{
		return y_hit_positions;
	}
	
	//attribute getters
	public int laserChance()
	{
		return laser_chance;
	}
	
	public int superLaserChance()
	{
		return super_laser_chance;
	}
	
	public int tripleMissileChance()
	{
		return trip_chance;
	}
	
	public int bombChance()
	{
		return bomb_chance;
	}
	
	public int torpChance()
	{
		return torpedo_chance;
	}
	
	public int scoreDropChance()
	{
		return score_drop_chance;
	}
	
	public int tempDropChance()
	{
		return temp_drop_chance;
	}

	public int permDropChance()
	{
		return perm_drop_chance;
	}
	
	public int spendDropChance()
	{
		return spend_drop_chance;
	}
	
	public int scoreValue()
	{
		return score;
	}
	
	public void draw(Graphics g)
	{
		//if not exploding, draw at X AND Y here
		//if exploding, draw at the x, y of the middle of the explosion
		
		int x_coord;
		int y_coord;
		
		//if not exploding, draw the image at x and y
		//otherwise, get the upper left corner of the next full sized explosion
		//and draw that image there, so it will be roughly of equal size
		if (!explode)
		{
			x_coord = x;
			y_coord = y;
		}
		else
		{
			// The explosion frame has replaced image, while width and height still hold the ship's
			// size. For a 100 wide ship and a 60 wide frame, the frame is drawn 20 to the right so
			// it stays centered.
			x_coord = x + ((width / 2) - (image.getWidth(observer) / 2));
			y_coord = y + ((height / 2) - (image.getHeight(observer) / 2));
		}
		
		g.drawImage(image, x_coord, y_coord, observer);
	}
	
	//function for moving the ships left or right for dir = LEFT or RIGHT
	//or up or down if dir = UP or DOWN
	public void move(int dir, int speed)
	{
		if (dir == UP)
			y -= speed;
		if (dir == DOWN)
			y += speed;
		if (dir == RIGHT)
			x += speed;
		if (dir == LEFT)
			x -= speed;
	}
	
	public void fire(int dir, int type, Level level)
	{
		int startY = 0;
		int randomizer = 0;
		Random rand = new Random();
		
		if (type == Weapon.LASER)
		{
			// Lasers are spread evenly across the ship. For width 90 and 2 lasers, spacing is 30,
			// so the lasers start at x+30 and x+60. With 0 lasers nothing is fired.
			int spacing = width / (num_lasers + 1);
			int laserX = x + spacing;
			
			//using directions UP and DOWN
			if (dir == UP)
				startY = y - 20;
			if (dir == DOWN)
				startY = y + height + 20;
			
			for (int n = 0; n < num_lasers; n++)
			{
				level.addLaser(new Laser(laser, dir, affiliation, laser_power, laserX, startY, w, h, observer));
				
				//adds randomness to the laser positions if the ship is a turret or ground gunner
				if (width == 600 || width == 350)
					randomizer = Math.abs(rand.nextInt()) % 100 - 50;
				laserX += spacing + randomizer;
			}
			
			// Only EMPIRE ships play weapon sounds.
			if (affiliation == EMPIRE)
				laser_s.play();
		}
		
		if (type == Weapon.BOMB)
		{
			int centerX = x + (width / 2);
			
			if (dir == UP)
				startY = y - 10;
			if (dir == DOWN)
				startY = y + height;
			
			level.addBomb(new Bomb(bomb, dir, affiliation, laser_power, centerX, startY, w, h, observer, 100));
			
			if (affiliation == EMPIRE)
				bomb_s.play();
		}
		
		if (type == Weapon.SUPER_BOMB)
		{
			int centerX = x + (width / 2);
			
			if (dir == UP)
				startY = y - 10;
			if (dir == DOWN)
				startY = y + height;
			
			// Super bomb damage is a fixed 100 and does not depend on laser_power.
			level.addBomb(new SuperBomb(super_bomb, dir, affiliation, 100, centerX, startY, w, h, observer, 150));
			
			if (affiliation == EMPIRE)
				bomb_s.play();
		}
		
		if (type == Weapon.TORPEDO)
		{
			int centerX = x + (width / 2);
			
			if (dir == UP)
				startY = y - 20;
			if (dir == DOWN)
				startY = y + height + 20;
			
			level.addTorpedo(new Torpedo(torp, dir, affiliation, laser_power * 2, centerX, startY, w, h, observer));
			
			if (affiliation == EMPIRE)
				torpedo_s.play();
		}

		if (type == Weapon.TRIPLE_MISSILE)
		{
			int centerX = x + (width / 2);
			
			if (dir == UP)
				startY = y - 20;
			if (dir == DOWN)
				startY = y + height + 20;
			
			// Each of the three missiles deals laser_power + 2, and all three start from the same
			// point.
			level.addTorpedo(new TripleMissile(trip, dir, affiliation, laser_power + 2, centerX, startY, w, h, observer, TripleMissile.LEFT));
			level.addTorpedo(new TripleMissile(trip, dir, affiliation, laser_power + 2, centerX, startY, w, h, observer, TripleMissile.RIGHT));
			level.addTorpedo(new TripleMissile(trip, dir, affiliation, laser_power + 2, centerX, startY, w, h, observer, TripleMissile.CENTER));
			
			if (affiliation == EMPIRE)
				trip_s.play();
		}
		
		if (type == Weapon.SUPER_LASER)
		{
			int x_pos = x + (width / 2);
			
			if (dir == UP)
				startY = y;
			if (dir == DOWN)
				startY = y + height;
			
			level.addSuperLaser(new SuperLaser(affiliation, x_pos, startY, w, h));
			
			if (affiliation == EMPIRE)
				superlaser_s.play();
		}
	}
	
	public void changePos(int newX, int newY)
	{
		x = newX;
		y = newY;
	}
	
	public void changeNumLasers(int count)
	{
		num_lasers = count;
	}
	
	public void changeDamage(int power)
	{
		laser_power = power;
	}
	
	public int getDamage()
	{
		return laser_power;
	}
	
	public void changeArmor(int value)
	{
		armor = value;
	}
	
	public void setShields(int shields)
	{
		health = shields;
	}
	
	/**
	 * Armor is subtracted from each hit. An EMPIRE ship always loses at least 1, while other ships
	 * can take 0. Returns true whenever health ends at zero, including further hits on a ship
	 * already at zero.
	 */
	public boolean getHit(int damage)
	{
		boolean flag = false;
		int oldHealth = health;
		
		//if the ship is ours, have it take at least one damage from gunfire
		//if enemy, get a full reading
		if (affiliation == EMPIRE)
			 health -= (damage - armor <= 0) ? 1 : damage - armor;
		 else
			 health -= (damage - armor <= 0) ? 0 : damage - armor;
		
		//if there's overflow, reset the health to the oldHealth
		if (health > oldHealth)
			health = oldHealth;
		
		//what if we've been killed
		if (health <= 0)
		{
			health = 0;
			explode = true;
			flag = true;
		}
		
		return flag;
	}
	
	public void explode()
	{
		explode = true;
	}
	
	public boolean explodes()
	{
		return explode;
	}
	
	/**
	 * Ships wider than 550 never animate and always return false. Otherwise, with 3 frames, calls
	 * one to three show frames 0 to 2 and the fourth call returns true.
	 */
	public boolean advanceExplosion()
	{
		if (width <= 550)
		{
			if (curr_exp < explosion.length)
				image = explosion[curr_exp];
		}
		
		return (width > 550) ? false : ++curr_exp > explosion.length;
	}
	
	public int getHealth()
	{
		return health;
	}
	
	public int getArmor()
	{
		return armor;
	}
	
	/**
	 * A 350 wide ship reports width 105 and x 250 no matter where it is drawn.
	 */
	public int getWidth()
	{
		// the turret needs a special width for collision
		return (width == 350) ? 105 : width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public int getX()
	{
		return (width == 350) ?  250 : x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public int getAffiliation()
	{
		return affiliation;
	}
	
	public Image[] getExp()
	{
		return explosion;
	}
}
