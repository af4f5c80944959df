import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Bounces between the side borders while always moving vertically with y_speed. Ships that pass
 * the bottom are discarded.
 */
class DiagonalGroup extends AttackGroup
{
    // Movement vars.
    private int x_direction;
    private int x_speed;
    private int y_speed;

    public DiagonalGroup(Image[]ship_pics, Image[][]exp_imgs,
    int[][]ship_stats,int[][]lengths,int x,int y,int left_border,
    int right_border, int width, int height,ImageObserver o,
    int init_x_direction, int x_speed, int y_speed)
    {
        super(ship_pics,exp_imgs,ship_stats,lengths,x,y,left_border,right_border,
	   width,height,o);

        // Movement vars.
        x_direction = init_x_direction;
        this.x_speed = x_speed;
        this.y_speed = y_speed;

	boss = false;
    }

    /**
     * Moves horizontally until a ship bumps a side,
     * then goes back in other horizontal direction.
     * Moves down too.
     * As a side effect, discards ships that
     * go off the bottom of the screen.
     */
    public void move()
    {
	/* Move the group. */
	int nulls = 0;
	if(total > 0)
	{
	    // Flip horizontal direction if reached side border.
	    if(enemies[leftmost_ship].getX()-(x_speed*2) < left_border)
	    {
		x_direction = Ship.RIGHT;
	    }
	    if((enemies[rightmost_ship].getX()+
			    enemies[rightmost_ship].getWidth()+(x_speed-1))
			    > right_border)
	    {
		x_direction = Ship.LEFT;
	    }
	}
	for(int i = 0; i < total; i++)
	{
	    enemies[i].move(x_direction,x_speed);
	    enemies[i].move(Ship.DOWN,y_speed);
	}
	/* Remove enemies that have gone off the bottom
	 * of the screen. */
	for(int i = 0; i < total; i++)
	{
	    // A ship is dropped as soon as its lower edge passes height.
	    if(enemies[i].getY()+enemies[i].getHeight() > height)
	    {
		enemies[i] = null;
		nulls++;
	    }
	}
	/* Remove the newly created nulls. */
	verifyEnemies(nulls);
    }
}
