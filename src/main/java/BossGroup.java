import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Boss formation that only slides sideways between the borders.
 */
class BossGroup extends AttackGroup
{
    // Movement vars.
    private int x_speed;

    private int direction;

    public BossGroup(Image[]ship_pics, Image[][]exp_imgs,
    int[][]ship_stats,int[][]lengths,int x,int y,int left_border,
    int right_border, int width, int height,ImageObserver o,
    int init_x_direction, int x_speed)
    {
	super(ship_pics,exp_imgs,ship_stats,lengths,x,y,left_border,right_border,
		width,height,o);

	// Movement vars.
	this.x_speed = x_speed;
	direction = init_x_direction;

	boss = true;
    }

    /**
     * Moves horizontally until a ship bumps a side,
     * then goes back in other horizontal direction.
     */
    public void move()
    {
	/* Move the group. */
	if(total > 0)
	{
	    // Flip horizontal direction if reached side border.
	    if(enemies[leftmost_ship].getX()-(x_speed*2) < left_border)
	    {
		direction = Ship.RIGHT;
	    }
	    if((enemies[rightmost_ship].getX()+
			    enemies[rightmost_ship].getWidth()+(x_speed-1))
			    > right_border)
	    {
		direction = Ship.LEFT;
	    }
	}
	// When total is 0 this loop is empty, so nothing is indexed.
	for(int i = 0; i < total; i++)
	{
	    enemies[i].move(direction,x_speed);
	}
    }
}
