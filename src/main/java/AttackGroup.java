import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Base for enemy formations. Only the first total slots of enemies hold live ships; subclasses
 * move them and null out the ones that leave.
 */
abstract class AttackGroup
{
    // Indices of the outermost group members
    // in the enemies array.
    protected int rightmost_ship;
    protected int leftmost_ship;
    protected int uppermost_ship;
    protected int lowermost_ship;

    // The borders of the left and right sides
    // of the screen (inclusive).
    protected int left_border;
    protected int right_border;

    // The coordinates of the upper-left
    // corner of the group.
    protected int x_corner;
    protected int y_corner;

    // The number of enemy ships in the group.
    protected int total;

    // Accumulated time, advanced by addTime().
    protected int curr_time;

    // The dimensions of the window they move
    // across.
    protected int width;
    protected int height;

    // False if it hasn't appeared yet.
    protected boolean activated;

    // If all ships are dead.
    protected boolean done;

    // If it is a boss.
    protected boolean boss;

    // Width of space between ships.
    protected final int between_ships = 10;

    protected Ship[] enemies;

    public AttackGroup(Image[]ship_pics, Image[][]exp_imgs,
    int[][]ship_stats,int[][]lengths,int x,int y,int left_border,
    int right_border, int width, int height,ImageObserver o)
    {
        // Set up variables and sort info.
        int total_ships = 0;
        int num_ships = ship_pics.length;
        int curr_x = x;
        int curr_y = y;
        int curr_enemy = 0;
        rightmost_ship = 0;
        leftmost_ship = 0;
        uppermost_ship = 0;
        lowermost_ship = 0;
        activated = false;
        done = false;
        this.left_border = left_border;
        this.right_border = right_border;
        x_corner = x;
        y_corner = y;
        this.width = width;
        this.height = height;
        for(int i = 0; i < num_ships; i++)
        {
            // Each row of ship_stats is one ship type placed as one horizontal row, and column 0
            // is how many of it. For example, counts 5 and 3 give 8 ships.
            total_ships += ship_stats[i][0]; // ships
        }
        enemies = new Ship[total_ships];
        total = total_ships;

        // Create each ship.
        int[] ship_widths = new int[num_ships];
        for(int i = 0; i < num_ships; i++)
        {
            // Get width of each ship type.
            ship_widths[i] = ship_pics[i].getWidth(o) + between_ships;
        }
        // Now compute the width of the group.
        int group_width, width_row;
        // With two rows, the wider row sets group_width (minus its trailing gap) and width_row
        // names the other row to be centred. For example, with 40-px ships x5 (250) and 30-px
        // ships x3 (120), group_width is 240 and row 1 is centred.
        if(num_ships == 2)
        {
            group_width = (ship_widths[0]*ship_stats[0][0] >
              ship_widths[1]*ship_stats[1][0])?
              (ship_widths[0]*ship_stats[0][0])-(between_ships):
              (ship_widths[1]*ship_stats[1][0])-(between_ships);
            width_row = (ship_widths[0]*ship_stats[0][0] >
              ship_widths[1]*ship_stats[1][0])?1:0;
        } else {
            // With any other row count, only row 0 is measured and gets the offset. Here the
            // offset always works out to half a gap: (n*(w+10) - (n*w + 10*(n-1)))/2 = 5.
            group_width = ship_widths[0]*ship_stats[0][0];
            width_row = 0;
        }
        for(int i = 0; i < num_ships; i++)
        {
            int num_type = ship_stats[i][0];
            // In the two-row example, the offset is (240 - (30*3 + 10*2))/2 = 65 pixels.
            int extra_x_space = (i == width_row)?((group_width-
               (ship_pics[i].getWidth(o)*num_type+
               between_ships*(num_type-1)))/2):0;
            curr_x = x + extra_x_space;
            for(int j = 0; j < num_type; j++)
            {
                // Layout passed to Ship is x, y, 0, then ship_stats[i][1..14]. Every ship_stats
                // row must therefore have at least 15 entries.
                int[] ship_creator = new int[17];
                ship_creator[0] = curr_x;
                ship_creator[1] = curr_y;
                ship_creator[2] = 0;
                ship_creator[3] = ship_stats[i][1];
                ship_creator[4] = ship_stats[i][2];
                ship_creator[5] = ship_stats[i][3];
                ship_creator[6] = ship_stats[i][4];
                ship_creator[7] = ship_stats[i][5];
                ship_creator[8] = ship_stats[i][6];
                ship_creator[9] = ship_stats[i][7];
                ship_creator[10] = ship_stats[i][8];
                ship_creator[11] = ship_stats[i][9];
                ship_creator[12] = ship_stats[i][10];
                ship_creator[13] = ship_stats[i][11];
                ship_creator[14] = ship_stats[i][12];
                ship_creator[15] = ship_stats[i][13];
                ship_creator[16] = ship_stats[i][14];
                // A DeathStar is built only for a row starting at y 100 whose image is 200 pixels
                // wide.
                if(curr_y == 100 &&
                    ship_pics[i].getWidth(o) == 200)
                {
                    enemies[curr_enemy] = new DeathStar(ship_pics[i],
                            exp_imgs[i],ship_creator,
                        lengths[i],o,this.width,this.height);
                } else {
                    enemies[curr_enemy] = new Ship(ship_pics[i],
                        exp_imgs[i],ship_creator,lengths[i],o,this.width,this.height);
                }
                curr_x += (ship_pics[i].getWidth(o) + between_ships);
                curr_enemy++;
            }
            // The next row goes below this one, one image height plus one gap lower.
            curr_y += (ship_pics[i].getHeight(o) + between_ships);
        }

        // find left and right-most group members
        int leftmost = width;
        int rightmost = 0;
        int uppermost = height;
        int lowermost = 0;
        for(int i = 0; i < enemies.length; i++)
        {
            if(enemies[i].getX() < leftmost)
            {
                leftmost_ship = i;
                leftmost = enemies[i].getX();
            }
            if((enemies[i].getX()+enemies[i].getWidth()) > rightmost)
            {
                rightmost_ship = i;
                rightmost = enemies[i].getX()+enemies[i].getWidth();
            }
            if(enemies[i].getY() < uppermost)
            {
                uppermost_ship = i;
                uppermost = enemies[i].getY();
            }
            if((enemies[i].getY()+enemies[i].getHeight()) > lowermost)
            {
                lowermost_ship = i;
                lowermost = enemies[i].getY()+enemies[i].getHeight();
            }
        }
    }

    /**
     * Draw activated ships.
     */
    public void draw(Graphics page)
    {
        // This relies on verifyEnemies having compacted the array, because null slots inside total
        // are not skipped.
        for(int i = 0; i < total; i++)
        {
            enemies[i].draw(page);
        }
    }

    /**
     * Cleans out enemies that are dead.
     * Shifts the remaining ships to the front
     * of the array.
     */
    protected void verifyEnemies(int nulls)
    {
        /* Remove the newly created nulls. */
        int j = 0;
        // This is a stable compaction: live ships keep their order at the front. Slots from the
        // new total onward keep old references, and nothing reads them.
        for(int i = 0; i < total; i++)
        {
            if(enemies[i] != null)
            {
                enemies[j] = enemies[i];
                j++;
            }
        }
        // nulls must equal the null slots within the old total, or total and the array disagree.
        total -= nulls;

        /* find left and right-most ships */
        int leftmost = width;
        int rightmost = 0;
        int uppermost = height;
        int lowermost = 0;
        for(int i = 0; i < total; i++)
        {
            if(enemies[i].getX() < leftmost)
            {
                leftmost_ship = i;
                leftmost = enemies[i].getX();
            }
            if((enemies[i].getX()+enemies[i].getWidth()) > rightmost)
            {
                rightmost_ship = i;
                rightmost = enemies[i].getX()+enemies[i].getWidth();
            }
            if(enemies[i].getY() < uppermost)
            {
                uppermost_ship = i;
                uppermost = enemies[i].getY();
            }
            if((enemies[i].getY()+enemies[i].getHeight()) > lowermost)
            {
                lowermost_ship = i;
                lowermost = enemies[i].getY()+enemies[i].getHeight();
            }
        }
        
        /* If all ships are dead. */
        if(total == 0)
        {
            done = true;
            activated = false;
        } else if(total == 1) {
            // A lone remaining ship that is exploding and wider than 550 pixels also ends the
            // group.
            if(enemies[0].explodes() &&
                enemies[0].getWidth() > 550)
            {
                done = true;
                activated = false;
            }
        }
    }

    /**
     * Set given index in enemies array null.
     */
    public void setNull(int index)
    {
        // The caller must follow up with verifyEnemies, passing the count of slots it cleared.
        enemies[index] = null;
    }

    public int total()
    {
        return total;
    }

    public Ship[] enemies()
    {
        return enemies;
    }

    public void activate()
    {
        activated = true;
    }

    public boolean done()
    {
        return done;
    }

    public boolean boss()
    {
        return boss;
    }

    public boolean activated()
    {
        return activated;
    }

    /**
     * Calls appropriate move method based on
     * movement direction of enemies and total
     * enemies left.
     */
    public abstract void move();

    /**
     * Adds to curr_time.
     */
    public void addTime(int number)
    {
        // Nothing here reads curr_time back.
        curr_time += number;
    }
}
