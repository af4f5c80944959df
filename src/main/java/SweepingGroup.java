/*
 * Sweeps a formation sideways; when the leftmost or rightmost ship nears a border it turns around
 * and drops for max_y_time, counted by addTime, then sweeps again. Ships below the area's bottom
 * are removed.
 */
import java.awt.Image;
import java.awt.image.ImageObserver;

class SweepingGroup extends AttackGroup
{
	private int x_direction; //can only be LEFT or RIGHT
	private int x_speed;
	private int y_speed;
	private int y_duration;
	private int curr_y_time;
	private int max_y_time;
	private boolean moving_down;
	
	public SweepingGroup(Image[] images, Image[][] exp_images, int[][] ship_stats, int[][] ship_lengths, int x, int y, 
		int left, int right, int areaWidth, int areaHeight, ImageObserver observer,
		int init_x_direction, int xSpeed, int ySpeed, int yTime)
	{				
		super(images, exp_images, ship_stats, ship_lengths, x, y, left, right, areaWidth, areaHeight, observer);
		
		x_speed = xSpeed;
		y_speed = ySpeed;
		x_direction = init_x_direction;
		max_y_time = yTime;
		moving_down = false;
		boss = false;
	}
	
	public void move()
	{
		//determine if you're at the borders!
		int nulls = 0;
		
		if (total > 0)
			if (!moving_down)
			{
				// Border checks run only while sweeping sideways, so a drop is never restarted
				// partway; each sets the next sideways direction before dropping.
				if (enemies[leftmost_ship].getX() - (x_speed * 2) < left_border)
				{
					x_direction = Ship.RIGHT;
					moving_down = true;
				}
				
				if (enemies[rightmost_ship].getX() + enemies[rightmost_ship].getWidth() + (x_speed - 1) > right_border)
				{
					x_direction = Ship.LEFT;
					moving_down = true;
				}
			}
			else
			{
				// curr_y_time grows only during a drop and resets here, so each drop lasts the
				// full max_y_time.
				if (curr_y_time >= max_y_time)
				{
					moving_down = false;
					curr_y_time = 0;
				}
			}
		
		int direction = moving_down ? Ship.DOWN : x_direction;
		int speed = moving_down ? y_speed : x_speed;
		
		for (int idx = 0; idx < total; idx++)
		{
			enemies[idx].move(direction, speed);
		}
		
		//now delete all those who went off the bottom of the field
		for (int idx = 0; idx < total; idx++)
		{
			// Removed slots are set to null and their count passed to verifyEnemies.
			if (enemies[idx].getY() + enemies[idx].getHeight() > height )
			{
				enemies[idx] = null;
				nulls++;
			}
		}
		
		verifyEnemies(nulls);
	}
	
	public void addTime(int num)
	{
		if (moving_down)
			curr_y_time += num;
	}
}
