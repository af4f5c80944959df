import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Keeps its horizontal direction forever, bouncing vertically, and drops ships that cross the side
 * border it is heading for.
 */
class BouncingGroup extends AttackGroup
{
    // Movement variables.
    private int x_speed;
    private int y_speed;
    private int init_y_speed;
    private int x_direction;
    private int y_direction;
    private boolean first_speed_up;
    private boolean second_speed_up;
    private boolean third_speed_up;
    private boolean first_slow_down;
    private boolean second_slow_down;
    private boolean third_slow_down;

    public BouncingGroup(Image[]ship_pics, Image[][]exp_imgs,
    int[][]ship_stats,int[][]lengths,int x,int y,int left_border,
    int right_border, int width, int height,ImageObserver o,
    int init_x_direction, int x_speed, int init_y)
    {
	super(ship_pics,exp_imgs,ship_stats,lengths,x,y,left_border,right_border,
		width,height,o);

	// Movement variables.
	x_direction = init_x_direction;
	this.x_speed = x_speed;
	init_y_speed = init_y;
	y_speed = init_y;
	y_direction = Ship.DOWN;
	first_speed_up = true;
	second_speed_up = true;
	third_speed_up = true;
	first_slow_down = false;
	second_slow_down = false;
	third_slow_down = false;

	boss = false;
    }

    /**
     * Moves horizontally in one direction while
     * moving vertically until a ship bumps the top
     * or bottom, and then goes back in the other
     * vertical direction.
     * Happens at the same time.
     * Discards ships that leave the screen sideways.
     */
    public void move()
    {
	/* Move the group. */
	int nulls = 0;

	int bottom = enemies[lowermost_ship].getY()+enemies[lowermost_ship].
	getHeight();
	if(total > 0)
	{
	    /* Code to make it speed up and slow
	     * to bounce down the screen. */
	    // Speeds up.
	    if((bottom > 100) && first_speed_up)
	    {
		first_speed_up = false;
		third_slow_down = true;
		y_speed++;

	    }
	    if(bottom > 200 && second_speed_up)
	    {
		second_speed_up = false;
		second_slow_down = true;
		y_speed += 4;
	    }
	    if(bottom > 300 && third_speed_up)
	    {
		third_speed_up = false;
		first_slow_down = true;
		y_speed += 9;
	    }
	    // Slows down.
	    if(bottom < 300 && first_slow_down)
	    {
		third_speed_up = true;
		first_slow_down = false;
		y_speed -= 9;
	    }
	    if(bottom < 200 && second_slow_down)
	    {
		second_speed_up = true;
		second_slow_down = false;
		y_speed -= 4;
	    }
	    if(bottom < 100 && third_slow_down)
	    {
		first_speed_up = true;
		third_slow_down = false;
		y_speed -= 1;
	    }

	    // Flip vertical direction if reached top or bottom.
	    if(enemies[uppermost_ship].getY()-(y_speed*2) < 0)
	    {
		y_direction = Ship.DOWN;
	    }
	    if((enemies[lowermost_ship].getY()+
			    enemies[lowermost_ship].getHeight()+(y_speed-1))
			    > height)
	    {
		y_direction = Ship.UP;
	    }
	}
	// Each tick applies the horizontal step first, then the vertical one.
	for(int i = 0; i < total; i++)
	{
	    enemies[i].move(x_direction,x_speed);
	    enemies[i].move(y_direction,y_speed);
	}
	// Only the side being approached is checked. LEFT drops ships left of left_border; any other
	// direction drops ships past right_border.
	for(int i = 0; i < total; i++)
	{
	    if(x_direction == Ship.LEFT)
	    {
		if(enemies[i].getX() < left_border)
		{
		    enemies[i] = null;
		    nulls++;
		}
	    } else {
		if(enemies[i].getX()+enemies[i].getWidth() > right_border)
		{
		    enemies[i] = null;
		    nulls++;
		}
	    }
	}
	/* Remove enemies that have gone off the side
	 * of the screen. */
	verifyEnemies(nulls);
    }
}
