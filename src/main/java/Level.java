/*
 * Runs one screen of play. It holds the enemy attack groups with their release times, plus every
 * laser, bomb, torpedo, superlaser, powerup and hit marker currently alive, and it moves, fires,
 * collides and paints them each tick. Each kind of live object sits in a fixed-size array whose
 * first total_* slots are filled. Removal sets a slot to null and counts it, then a verify method
 * packs the array and subtracts the count. addTime, moveGroups, enemyFire and the move methods
 * return early until start() is called and while paused. The clock curr_time drives group release,
 * the boss alert and the level-specific ship swaps.
 */
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Random;

//----------------------------------------------------------------
//   Level Class, which organizes an entire screen of action,
//    and completely controls all aspects that relate to the
//    currently active group of enemies
//----------------------------------------------------------------
class Level
{
    /**
     * Indexed in step with release_times: group i becomes eligible to activate once curr_time
     * reaches release_times[i].
     */
    private AttackGroup[] groups;		//groups of enemies
    /**
     * Must hold at least as many entries as groups, since addTime reads release_times[i] for every
     * group index.
     */
    private long[] release_times;		//times for activating enemies
    private Random rand;			//random number generator
    /**
     * Only slots 0 to total_lasers-1 are meaningful; the same rule holds for the other object
     * arrays and their total_* counters.
     */
    private Laser[] lasers;			//lasers currently on screen
    private Torpedo[] torps;			//torpedoes currently on screen
    private Bomb[] bombs;		        //Bombs currently on screen
    private SuperLaser[] superlasers;		//current superlasers on screen
    private PowerUp[] powerups;			//current powerups on screen
    /**
     * Parallel to y_hits; draw sets an entry to -1 once its marker has been painted, and
     * verifyHits treats -1 as an empty slot.
     */
    private int[] x_hits;			//x locations of hits to show
    private int[] y_hits;			//y locations of hits to show
    private int num_groups;			//number of enemy groups
    private long curr_time;			//current time of level
    private int total_torps;			//total number of torpedoes
    private int total_bombs;			//total number of Bombs
    private int total_lasers;			//total number of lasers
    private int total_superlasers;		//total number of superlasers
    private int total_powerups;			//total number of powerups
    /**
     * Number of filled entries in x_hits and y_hits; addHit increments it and draw brings it back
     * to zero.
     */
    private int curr_hit;			//current number of hits
    private int level_number;			//current level number
    /**
     * Measured in the same units as curr_time, so the boss alert in draw and the level 9 boss
     * drawing compare it directly with the clock.
     */
    private int boss_time;			//time to introduce boss
    private int width;				//width of game area
    private int height;				//height of game area
	
    /**
     * Together with paused, gates addTime, moveGroups, enemyFire and the move methods; drawing and
     * hit testing are not gated.
     */
    private boolean started;			//game has been started
    private boolean paused;			//game has been paused

	
//----------------------------------------------------------------
//   Public constructor
//----------------------------------------------------------------
    public Level(AttackGroup[] agroups, long rt[], int w, int h, int num, int b)
    {
        // The array is stored as passed, so num_groups is fixed at construction and groups must
        // not be empty if kill() is called.
        groups = agroups;
        num_groups = groups.length;
        rand = new Random();
        release_times = rt;
        boss_time = b;
        // The clock starts at zero and only addTime advances it, so release times and boss_time
        // count from the moment the level starts.
        curr_time = 0;
        started = false;
        paused = false;
        total_torps = 0;
        total_bombs = 0;
        total_lasers = 0;
        total_superlasers = 0;
        total_powerups = 0;
        curr_hit = 0;
        level_number = num;
        width = w;
        height = h;
		
        // Fixed capacities: the add methods write past the current count without a bound check, so
        // more live objects than these sizes would throw ArrayIndexOutOfBoundsException.
        lasers = new Laser[2000];
        torps = new Torpedo[1000];
        bombs = new Bomb[1000];
        x_hits = new int[1000];
        y_hits = new int[1000];
        superlasers = new SuperLaser[100];
        powerups = new PowerUp[1000];		
    }

//----------------------------------------------------------------
//   Start Game
//----------------------------------------------------------------
    public void start()
    {started = true;}

//----------------------------------------------------------------
//   Pause Game
//----------------------------------------------------------------
    public void pause()
    {paused = true;}

//----------------------------------------------------------------
//   Unpause Game
//----------------------------------------------------------------
    public void unpause()
    {paused = false;}

//----------------------------------------------------------------
//   Check to see if level is ready to advance
//----------------------------------------------------------------
    public boolean advance()
    {
        // Set only when some group flagged as a boss reports done; other groups finishing do not
        // matter.
        boolean boss_gone = false;

        for (int i=0; i<num_groups; i++)
        {
            if (groups[i].boss() && groups[i].done())
                boss_gone = true;
        }
		
        // The level can advance only after the boss group is done and no powerups remain on
        // screen, so the player gets a chance to collect the last drops.
        if (boss_gone &&
                (level_number == 9 && total_powerups <= 0 || total_powerups <= 0))
            return true;
        else
            return false;
    }

//----------------------------------------------------------------
//   Return level's current time
//----------------------------------------------------------------
    public long getTime()
    {
        return curr_time;
    }

//----------------------------------------------------------------
//   Kill first enemy
//----------------------------------------------------------------
    public void kill()
    {
        // Reaches straight into the first enemy of the first group, so it needs at least one group
        // with at least one enemy slot that is not null.
        groups[0].enemies()[0].explode();
    }

//----------------------------------------------------------------
//   Draw enemy groups, lasers, bombs, torpedoes, powerups,
//     superlasers and hits
//----------------------------------------------------------------
    public void draw(java.awt.Graphics page, java.awt.Image hit, 
ImageObserver observer)
    {
        // Counts of slots nulled during this paint, used by the verify calls at the end so the
        // arrays are not packed while the loops are still walking them.
        int nulls = 0;
        int slnulls = 0;
        int hnulls = 0;
        for (int i=0; i<num_groups; i++)
        {
            // On level 9 the boss group is painted once the clock reaches boss_time, even if it
            // has not been activated.
            if (groups[i].activated() || 
                    level_number == 9 && groups[i].boss() && curr_time >= boss_time)
                groups[i].draw(page);
        }
	
        for (int i=0; i<total_lasers; i++)
            lasers[i].draw(page);
				
        // Bombs in flight are painted here, while exploding ones are painted in a later pass after
        // torpedoes, powerups and superlasers, so explosions end up on top of them.
        for (int i=0; i<total_bombs; i++)	
        {
            if (!bombs[i].explodes())
                bombs[i].draw(page);
        }
	
        for (int i=0; i<total_torps; i++)
            torps[i].draw(page);
				
        for (int i=0; i<total_powerups; i++)
            powerups[i].draw(page);	
		
        for (int i=0; i<total_superlasers; i++)
        {
            // SuperLaser.draw returns true once its display has finished; that beam is then
            // dropped from the array.
            if (superlasers[i].draw(page))
            {
                superlasers[i] = null;
                slnulls++;
            }
        }
				
        for (int i=0; i<total_bombs; i++)	
        {
            // drawExplode returns true when the explosion animation is over, which is the only
            // place a bomb is removed from the level.
            if (bombs[i].explodes() && bombs[i].drawExplode(page))
            {
                bombs[i] = null;
                nulls++;
            }
        }

        // Each recorded hit is painted exactly once: its slot is marked -1 and counted, so
        // verifyHits leaves curr_hit at zero and markers from the next round of hit tests start
        // fresh.
        for (int i=0; i<curr_hit; i++)
        {
            page.drawImage(hit, x_hits[i], y_hits[i], observer);
            x_hits[i] = -1;
            y_hits[i] = -1;
            hnulls++;
        }	
	
        // Shows the warning during the 3000 time units just before boss_time, except on level 11;
        // for example with boss_time 60000 the text appears from 57000 to 60000 inclusive.
        if (curr_time >= boss_time-3000 && curr_time <= boss_time && 
                level_number != 11)
        {
            page.setFont(new Font("Helvetica", Font.BOLD, 12));
            page.setColor(Color.red);
            page.drawString("BOSS ALERT!", 270, 20);
        }

        // Packing happens only after all paint loops have finished, because packing shifts indices
        // that those loops rely on.
        verifyBombs(nulls);
        verifySuperLasers(slnulls);
        verifyHits(hnulls);
    }

//----------------------------------------------------------------
//   Add time to current level clock
//----------------------------------------------------------------
    public void addTime(int num, Player player)
    {
        // While not started or paused the clock stands still, so no group is released and the
        // player ship swaps cannot trigger.
        if (!started || paused)
            return;
			
        curr_time += num;		

        for (int i=0; i<num_groups; i++)
        {
            // A group activates once its release time has passed, but only if it is not already
            // active or done, so a finished group is never brought back.
            if (!groups[i].activated() && release_times[i] <= curr_time &&
                    !groups[i].done())
                groups[i].activate();
        }
		
        // Runs after the activation pass, so a group released on this tick already receives this
        // tick's time.
        for (int i=0; i<num_groups; i++)	
        {
            if (groups[i].activated())
                groups[i].addTime(num);
        }
	
        // Only superlasers and torpedoes are given elapsed time here; lasers, bombs and powerups
        // advance only through their move methods.
        for (int i=0; i<total_superlasers; i++)
            superlasers[i].addTime(num);
				
        for (int i=0; i<total_torps; i++)
            torps[i].addTime(num);				
			
        //change player to naboo fighter during appropriate timeframe
        //if condition met
        if (level_number == 7 && curr_time >= 54000 && 
 curr_time <= 78000 && 
                player.superLaserFire() && player.getShip().getX() < 100)
            player.changeToNaboo();
					
        // On level 9 the player is switched to another ship between clock values 80000 and 96000,
        // but only while low on bombs and torpedoes, holding no superlasers or super bombs, and
        // with health from 1 to 10.
        if (level_number == 9 && curr_time >= 80000 && 
                curr_time <= 96000 && player.getBombs() <= 10 && 
                player.getTorps() <= 10 && player.getSuperLasers() == 0 &&
                player.getSuperBombs() == 0 && player.getHealth() >= 1 &&
                player.getHealth() <= 10)
            player.changeToFalcon();
    }

//----------------------------------------------------------------
//    Move all attack groups based on their algorithms
//----------------------------------------------------------------
    public void moveGroups()
    {
        if (!started || paused)
            return;
			
        for (int i=0; i<num_groups; i++)
        {
            if (groups[i].activated())
                groups[i].move();
        }
    }

//----------------------------------------------------------------
//    Test to see if enemies fire ordnance
//----------------------------------------------------------------
    public void enemyFire()
    {
        // Reset at the top of each enemy's turn, so the weapon chosen for one enemy does not carry
        // over to the next.
        int type = Weapon.LASER;
        int chance;
        int roll;
        int i;
		
        if (!started || paused)
            return;
		
        for (int g=0; g<num_groups; g++)	
        {
            if (groups[g].activated() && !groups[g].done())
            {
                for (int j=0; j<groups[g].total(); j++)
                {
                    //check to see if enemy fires a laser
                    type = Weapon.LASER;
                    Ship enemy = groups[g].enemies()[j];
                    // Exploding enemies never fire.
                    if (enemy.explodes())
                        continue;
					
                    // laserChance acts as a percentage turned into a 1 in N roll: a value of 5
                    // gives chance 20, so the enemy fires on about one call in twenty. A zero
                    // value sets i to 1, which means the enemy never fires.
                    if (enemy.laserChance() != 0)
                    {
                        chance = 100 / enemy.laserChance();
                        i = Math.abs(rand.nextInt()) % chance;
                    }	
                    else
                        i = 1;
						
                    // The laser roll decides whether the enemy fires at all. The later rolls only
                    // pick what it fires, and each success overwrites the earlier one, so super
                    // laser beats triple missile, which beats torpedo, which beats bomb.
                    if (i == 0)
                    {
                        if (enemy.bombChance() != 0)
                        {
                            chance = 100 / enemy.bombChance();
                            roll = Math.abs(rand.nextInt()) % chance;
                            if (roll == 0)
                                type = Weapon.BOMB;
                        }

                        if (enemy.torpChance() != 0)
                        {
                            chance = 100 / enemy.torpChance();
                            roll = Math.abs(rand.nextInt()) % chance;
                            if (roll == 0)
                                type = Weapon.TORPEDO;
                        }

                        if (enemy.tripleMissileChance() != 0)
                        {
                            chance = 100 / enemy.tripleMissileChance();
                            roll = Math.abs(rand.nextInt()) % chance;
                            if (roll == 0)
                                type = Weapon.TRIPLE_MISSILE;
                        }

                        if (enemy.superLaserChance() != 0)
                        {
                            chance = 100 / enemy.superLaserChance();
                            roll = Math.abs(rand.nextInt()) % chance;
                            if (roll == 0)
                                type = Weapon.SUPER_LASER;
                        }

                        // Always fires downward and passes this level to the ship's fire method.
                        enemy.fire(Ship.DOWN, type, this);
                    }
                }
            }
        }
    }
//----------------------------------------------------------------
//    Test to see if any ordnance has hit player or enemies
//----------------------------------------------------------------
    public void testHits(Player player, java.applet.AudioClip boom)
    {
        // Damage is applied first; the explosion pass below then retires enemies whose explosions
        // finished during this call.
        testLaserHits(player);		//check laser impacts
        testBombHits(player, boom);	//check bomb impacts
        testTorpHits(player);	        //check torpedo impacts
        testSuperLaserHits(player);	//check superlaser impacts
        testCollisions(player);		//test ship to ship collisions

        for (int i=0; i<num_groups; i++)
        {
            // Reset per group, because verifyEnemies packs one group's enemy list at a time.
            int nulls = 0;
			
            if (!groups[i].activated())
                continue;
            for (int j=0; j<groups[i].total(); j++)
            {
                Ship enemy = groups[i].enemies()[j];
				
                if (!enemy.explodes())
                    continue;
			
                // advanceExplosion returning true means the explosion has run its course, so the
                // enemy's slot is cleared and counted for this group's verifyEnemies.
                if (enemy.advanceExplosion())
                {
                    groups[i].setNull(j);
                    nulls++;
                }
            }

            groups[i].verifyEnemies(nulls);
        }
    }
//----------------------------------------------------------------
//    Test to see if lasers have hit player or enemies
//----------------------------------------------------------------
    private void testLaserHits(Player player)
    {
        Ship ship = player.getShip();
	
        int nulls = 0;
        for (int i=0; i<total_lasers; i++)	//test lasers first
        {
            // A player laser is checked against every enemy in every active group. It is removed
            // on its first hit, and the null check below skips the enemies that follow.
            if (lasers[i].getAffil() == Ship.REBEL) //this is a player's laser
            {
                for (int j=0; j<num_groups; j++)
                {
                    if (!groups[j].activated())
                        continue;
                    for (int k=0; k<groups[j].total(); k++)
                    {
                        Ship enemy = groups[j].enemies()[k];
                        if (enemy == null || lasers[i] == null)
                            continue;
                        if (!enemy.explodes() && 
                                testPoint(lasers[i].getX(), lasers[i].getY(), enemy))
                        {
                            // getHit returning true is treated as a kill: only then can a powerup
                            // drop and the player score.
                            if (enemy.getHit(lasers[i].getDamage()))
                            {
                                dropPowerupTest(enemy);	
                                player.addScore(enemy.scoreValue());
                            }		
                            lasers[i] = null;
                            nulls++;
                        }
                    }
                }
            }
            // A player laser that hit something is already gone; one that missed falls through,
            // and the affiliation check below skips it.
            if (lasers[i] == null)
                continue;
            if (ship == null || lasers[i].getAffil() != Ship.EMPIRE) //this is an enemy's laser
                continue;
            if (!ship.explodes() &&
                    testPoint(lasers[i].getX(), lasers[i].getY(), ship))
            {
                // When the player is invincible the laser is still used up even though no damage
                // is dealt.
                if (!player.invincible())
                    ship.getHit(lasers[i].getDamage());
                lasers[i] = null;
                nulls++;
            }
        }
		
        // nulls counts each removed laser exactly once, because a laser is nulled at most once
        // before the loop moves on.
        verifyLasers(nulls);
    }
	
//----------------------------------------------------------------
//    Test to see if bombs have hit player or enemies
//----------------------------------------------------------------
    private void testBombHits(Player player, java.applet.AudioClip boom)
    {
        int i = 0;
        int j = 0;
        int k = 0;
        int x = 0;
        int y = 0;
        int radius = 0;
        boolean x_range = false;
        boolean y_range = false;

        Ship ship = player.getShip();
		
        for (int n=0; n<total_bombs; n++)
        {
            radius = bombs[n].getRadius();
            x = bombs[n].getX();
            y = bombs[n].getY();
            // i walks the horizontal offset from +radius down to -radius in steps of 3, and k is
            // the matching vertical offset on the circle. With radius 30 the first points are
            // (30,0) and then (27,13), since sqrt(900-729) is about 13.
            i = radius;
            k = 0;
			
            // Only an exploding bomb does damage, by testing sample points on its circular
            // outline. A bomb still in flight only checks whether it touches the player and should
            // detonate.
            if (bombs[n].explodes())	//test exploding spend bombs
            {
                while (i >= -radius)	//test upper cap first
                {
                    if (bombs[n].getAffil() == Ship.REBEL) //this is a player's bomb
                    {
                        for (int g=0; g<num_groups; g++)
                        {
                            if (!groups[g].activated())
                                continue;
                            if (groups[g].done())
                                continue;
                            for (int m=0; m<groups[g].total(); m++)
                            {
                                Ship enemy = groups[g].enemies()[m];
                                if (enemy == null)
                                    continue;
                                // Every sampled outline point is tested on its own, so an enemy
                                // covering several points takes the bomb's damage once per point.
                                if (!enemy.explodes() && 
                                        testPoint(x+i, y+k, enemy))
                                {
                                    if (enemy.getHit(bombs[n].getDamage()))
                                    {
                                        dropPowerupTest(enemy);	
                                        player.addScore(enemy.scoreValue());
                                    }
                                }
                            }
                        }
                    }
                    if (bombs[n].getAffil() == Ship.EMPIRE && ship != null)	//this is an enemy's bomb
                    {
                        if (!ship.explodes() && testPoint(x+i, y+k, ship) 
                                && !player.invincible())
                        {
                            ship.getHit(bombs[n].getDamage());
                        }
                    }
                    // When i drops below -radius the square root of a negative number is NaN,
                    // which casts to 0, so the second arc starts with k equal to 0.
                    i-=3;
                    k = (int) Math.sqrt(radius*radius - i*i);
                }
                // Second arc: j sweeps from -radius back up to +radius with k negated, which
                // covers the half of the outline the first loop did not trace.
                j = -radius;
                while (j <= radius)
                {
                    if (bombs[n].getAffil() == Ship.REBEL) //this is a player's bomb
                    {
                        for (int g=0; g<num_groups; g++)
                        {
                            if (!groups[g].activated())
                                continue;
                            if (groups[g].done())
                                continue;
                            for (int m=0; m<groups[g].total(); m++)
                            {
                                Ship enemy = groups[g].enemies()[m];
                                if (enemy == null)
                                    continue;
                                if (!enemy.explodes() && 
                                        testPoint(x+j, y+k, enemy))
                                {
                                    if (enemy.getHit(bombs[n].getDamage()))
                                    {
                                        dropPowerupTest(enemy);	
                                        player.addScore(enemy.scoreValue());
                                    }
                                }
                            }
                        }
                    }
                    if (bombs[n].getAffil() == Ship.EMPIRE && ship != null) 	//this is an enemy's bomb
                    {
                        if (!ship.explodes() && testPoint(x+j, y+k, ship)
                                && !player.invincible())
                        {
                            ship.getHit(bombs[n].getDamage());
                        }		
                    }
                    j+=3;
                    k = (int) -Math.sqrt(radius*radius - j*j);
                }
            }
            else	//test player ship against non-exploding enemy bomb
            {
                // Player bombs in flight never hit anything here; they detonate through blowBombs
                // or on their own movement.
                if (bombs[n].getAffil() == Ship.EMPIRE)
                {
                    // True when the bomb's top edge or its bottom edge lies within the player
                    // ship's vertical span; x_range below applies the same test to left and right
                    // edges.
                    y_range = 
                        (bombs[n].getY() >= ship.getY() &&
                        bombs[n].getY() <= ship.getY() + 
                            ship.getHeight()) ||
                        (bombs[n].getY() + bombs[n].getHeight() <= 
                                ship.getY() + ship.getHeight() &&
                        bombs[n].getY() + bombs[n].getHeight() >= 
                        ship.getY());

                    x_range = 
                        (bombs[n].getX() >= ship.getX() &&
                        bombs[n].getX() <= ship.getX() + 
                        ship.getWidth()) ||
                        (bombs[n].getX() + bombs[n].getWidth() <= 
                                ship.getX() + ship.getWidth() &&
                                bombs[n].getX() + bombs[n].getWidth() >= 
                        ship.getX());
				
                    if (x_range && y_range)
                    {
                        // Contact only starts the explosion; damage is dealt on later calls, once
                        // the bomb counts as exploding and the outline test above runs.
                        bombs[n].explode();
                        boom.play();
                    }
                }
            }
        }
    }
	
//----------------------------------------------------------------
//    Test to see if torpedoes have hit player or enemies
//----------------------------------------------------------------
    private void testTorpHits(Player player)
    {
        Ship ship = player.getShip();
	
        // Torpedoes are not removed on a hit, so a torpedo overlapping a ship deals damage on
        // every call until it leaves through moveTorps.
        for (int i=0; i<total_torps; i++)
        {
            if (torps[i].getAffil() == Ship.REBEL) //this is a player's torpedo
            {
                for (int j=0; j<num_groups; j++)
                {
                    if (!groups[j].activated())
                        continue;
                    if (groups[j].done())
                        continue;
                    for (int k=0; k<groups[j].total(); k++)
                    {
                        Ship enemy = groups[j].enemies()[k];
                        if (enemy == null)
                            continue;
                        // A player torpedo can damage several enemies in the same call if its tip
                        // lies inside more than one of them.
                        if (!enemy.explodes() && 
                                testPoint(torps[i].getX(), torps[i].getY(), enemy))
                        {
                            if (enemy.getHit(torps[i].getDamage()))
                            {
                                dropPowerupTest(enemy);	
                                player.addScore(enemy.scoreValue());
                            }
                        }
                    }
                }
            }
            if (torps[i].getAffil() == Ship.EMPIRE && ship != null)	//this is an enemy's torpedo
            {
                if (!ship.explodes() && testPoint(torps[i].getX(), torps[i].getY(), ship)
                        && !player.invincible())
                {
                    ship.getHit(torps[i].getDamage());
                }
            }
        }
    }
	
//----------------------------------------------------------------
//    Test to see if the player has collided with enemies
//----------------------------------------------------------------
    private void testCollisions(Player player)
    {
        Ship ship = player.getShip();
		
        boolean x_range;
        boolean y_range;
        int health;	
		
        for (int j=0; j<num_groups; j++)
        {
            if (!groups[j].activated())
                continue;
            for (int k=0; k<groups[j].total(); k++)
            {
                Ship enemy = groups[j].enemies()[k];
                // The player's health is captured before the ship is hit, so the enemy takes
                // damage equal to the player's health before the collision, while the ship takes
                // the enemy's current health.
                health = ship.getHealth();
				
                // Overlap on each axis means the enemy's leading edge or trailing edge falls
                // inside the player ship's span on that axis.
                y_range = (enemy.getY() >= ship.getY() && 
                        enemy.getY() <= ship.getY() + ship.getHeight()) ||
                        (enemy.getY() + enemy.getHeight() <= ship.getY() + 
                        ship.getHeight() &&
                        enemy.getY() + enemy.getHeight() >= ship.getY());
						
                x_range = (enemy.getX() >= ship.getX() &&
                        enemy.getX() <= ship.getX() + ship.getWidth()) ||
                        (enemy.getX() + enemy.getWidth() <= 
                            ship.getX() + ship.getWidth() &&
                            enemy.getX() + enemy.getWidth() >= ship.getX());
						
                if (y_range && x_range)
                {
                    // Invincibility protects only the player; the enemy still takes damage and can
                    // still give points.
                    if (ship != null && !ship.explodes() && !player.invincible())
                        ship.getHit(enemy.getHealth());
                    if (enemy != null && !enemy.explodes())
                    {
                        if (enemy.getHit(health))
                            player.addScore(enemy.scoreValue());	
                    }
							
                }							
	
            }
        }
    }
		
//----------------------------------------------------------------
//    Test to see if superlasers have hit player or enemies
//----------------------------------------------------------------
    private void testSuperLaserHits(Player player)
    {
        Ship ship = player.getShip();
		
        int left;
        int right;
        boolean x_range;
				
        for (int i=0; i<total_superlasers; i++)
        {
            // Inactive superlasers are skipped, even though draw keeps them in the array until
            // their display ends.
            if (!superlasers[i].active())
                continue;
            // The beam covers a band 110 pixels wide centred on the superlaser's x; for example x
            // 200 gives a band from 145 to 255.
            left = superlasers[i].getX() - 55;
            right = superlasers[i].getX() + 55;
					
            if (superlasers[i].getAffil() == Ship.REBEL) //this is a player's laser
            {
                for (int j=0; j<num_groups; j++)
                {
                    if (!groups[j].activated())
                        continue;
                    for (int k=0; k<groups[j].total(); k++)
                    {
                        Ship enemy = groups[j].enemies()[k];
                        // An enemy counts as inside the band if it straddles the left edge, lies
                        // fully within, or straddles the right edge.
                        x_range = (enemy.getX()+enemy.getWidth() >= left && 
                                enemy.getX() <= left) ||
                                (enemy.getX() >= left && 
                                enemy.getX()+enemy.getWidth() <= right) ||
                                (enemy.getX() <= right && 
                                enemy.getX()+enemy.getWidth() >= right);
						
                        // A player beam reaches only enemies whose top is at or above 50 pixels
                        // above the superlaser's y, so the beam acts upward from its origin.
                        if (enemy != null && !enemy.explodes() && x_range &&
                                enemy.getY() <= superlasers[i].getY()-50)
                        {
                            if (enemy.getHit(superlasers[i].getDamage()))
                            {
                                dropPowerupTest(enemy);	
                                player.addScore(enemy.scoreValue());
                            }
                        }
                    }
                }
            }
			
            // Computed for every beam, but used only when the beam belongs to the enemy.
            x_range = (ship.getX()+ship.getWidth() >= left && 
                    ship.getX() <= left) ||
                       (ship.getX() >= left && 
                       ship.getX()+ship.getWidth() <= right) ||
                       (ship.getX() <= right && 
                       ship.getX()+ship.getWidth() >= right);
						
            
            if (superlasers[i].getAffil() == Ship.EMPIRE && ship != null)	//this is an enemy's superlaser
            {
                // An enemy beam reaches the player only if the ship's bottom is at or below 50
                // pixels under the superlaser's y, so the beam acts downward.
                if (!ship.explodes() && x_range &&
                        ship.getY()+ship.getHeight() >= superlasers[i].getY()+50 && !player.invincible())
                    ship.getHit(superlasers[i].getDamage());
            }
        }
    }
	
//----------------------------------------------------------------
//    Test to see if an ordnance point is within a ship
//----------------------------------------------------------------
    private boolean testPoint(int x_point, int y_point, Ship enemy)
    {
        int[] enemy_y_positions;
        boolean x_range;
        boolean y_range;
		
        boolean flag = false;
	
        int xval;
        // Default lower edge is the full bounding box height; enemy ships may narrow this per
        // column below.
        int y_max = enemy.getY() + enemy.getHeight();
		
        if (enemy.getAffiliation() == Ship.EMPIRE)
        {
            try
            {
                // yHitPositions gives a hit depth for each column offset from the ship's left
                // edge. For a ship at x 100, a point at x 110 uses entry 10. An offset outside the
                // array, or any other exception, falls back to the full height.
                enemy_y_positions = enemy.yHitPositions();
                xval = x_point - enemy.getX();
                y_max = enemy.getY() + enemy_y_positions[xval];
            }
            catch (Exception exc)
            {
                y_max = enemy.getY() + enemy.getHeight();
            }
        }

        x_range = (x_point >= enemy.getX() && 
                x_point <= enemy.getX() + enemy.getWidth());
                
        y_range = (y_point >= enemy.getY() && 
                y_point <= y_max);
	
        // Each successful test records a hit marker as a side effect, so a bomb outline can record
        // many markers for a single ship in one call.
        if (x_range && y_range)
        {
            flag = true;
            addHit(x_point,y_point);
        }
		
        return flag;
    }

//----------------------------------------------------------------
//    Test to see if player has collected a powerup
//----------------------------------------------------------------
    public void testPowerUps(Player player)
    {
        boolean y_range;
        boolean x_range;
        int count = 0;
	
        Ship ship = player.getShip();
		
        // Uses the same edge-in-span overlap test as bomb contact and collisions; a collected
        // powerup is handed to the player with the level number and then removed.
        for (int i=0; i<total_powerups; i++)
        {
            y_range = (powerups[i].getY() >= ship.getY() &&
                    powerups[i].getY() <= ship.getY() + 
                        ship.getHeight()) ||
                        (powerups[i].getY() + powerups[i].getHeight() <= 
                                ship.getY() + ship.getHeight() &&
                        powerups[i].getY() + powerups[i].getHeight() >= 
                        ship.getY());

            x_range = (powerups[i].getX() >= ship.getX() &&
                        powerups[i].getX() <= ship.getX() + 
                        ship.getWidth()) ||
                        (powerups[i].getX() + powerups[i].getWidth() <= 
                                ship.getX() + ship.getWidth() &&
                                powerups[i].getX() + powerups[i].getWidth() >= 
                        ship.getX());
				
            if (x_range && y_range)
            {
                player.getPowerUp(powerups[i], level_number);
                powerups[i] = null;
                count++;
            }
        }

        verifyPowerups(count);
    }

//----------------------------------------------------------------
//    Randomly drop a powerup from a destroyed enemy
//----------------------------------------------------------------
    private void dropPowerupTest(Ship enemy)
    {
        // The four drop rolls run in order and each success replaces the previous choice, so at
        // most one powerup is added. A success in a later roll wins over one in an earlier roll.
        PowerUp what_to_add = null;
        int chance;
        int i;
		
        if (enemy.scoreDropChance() != 0)
        {
            // A drop chance of 25 gives chance 4, so the roll succeeds about one time in four; a
            // value of 100 gives chance 1 and always drops.
            chance = 100 / enemy.scoreDropChance();
            i = Math.abs(rand.nextInt()) % chance;
            if (i == 0 || enemy.scoreDropChance() == 100)
                what_to_add = new PowerUp(enemy.getX() + enemy.getWidth() / 2, 
enemy.getY() + enemy.getHeight(),
                    width, height, 0);
        }

        if (enemy.spendDropChance() != 0)
        {
            chance = 100 / enemy.spendDropChance();
            i = Math.abs(rand.nextInt()) % chance;
            if (i == 0 || enemy.spendDropChance() == 100)
            {
                what_to_add = new PowerUp(enemy.getX() + enemy.getWidth() / 2, 
enemy.getY() + enemy.getHeight(),
                              width, height, 3);
            }
        }
		
        if (enemy.tempDropChance() != 0)
        {
            chance = 100 / enemy.tempDropChance();
            i = Math.abs(rand.nextInt()) % chance;
            if (i == 0 || enemy.tempDropChance() == 100)
            {
                what_to_add = new PowerUp(enemy.getX() + enemy.getWidth() / 2, 
enemy.getY() + enemy.getHeight(),
                              width, height, 2);
            }
        }

        if (enemy.permDropChance() != 0)
        {
            chance = 100 / enemy.permDropChance();
            i = Math.abs(rand.nextInt()) % chance;
            if (i == 0 || enemy.permDropChance() == 100)
            {
                what_to_add = new PowerUp(enemy.getX() + enemy.getWidth() / 2, 
enemy.getY() + enemy.getHeight(),
                              width, height, 1);
            }
        }
			
        if (what_to_add != null)
            addPowerup(what_to_add);	
    }
	
//----------------------------------------------------------------
//    Add a laser to the current array
//----------------------------------------------------------------
    public void addLaser(Laser laser)
    {
        // No bound check: the count must stay below the array length of 2000; the other add
        // methods follow the same pattern with their own capacities.
        lasers[total_lasers] = laser;
        total_lasers++;
    }
	
//----------------------------------------------------------------
//    Record a hit location to show
//----------------------------------------------------------------
    private void addHit(int x, int y)
    {
        // Parallel arrays: x and y for the same hit share the index curr_hit.
        x_hits[curr_hit] = x;
        y_hits[curr_hit] = y;
        curr_hit++;
    }
	
//----------------------------------------------------------------
//    Add a bomb to the current array
//----------------------------------------------------------------
    public void addBomb(Bomb bomb)
    {
        bombs[total_bombs] = bomb;
        total_bombs++;
    }
	
//----------------------------------------------------------------
//    Add a torpedo to the current array
//----------------------------------------------------------------
    public void addTorpedo(Torpedo torpedo)
    {
        torps[total_torps] = torpedo;
        total_torps++;
    }
	
//----------------------------------------------------------------
//    Add a powerup to the current array
//----------------------------------------------------------------
    public void addPowerup(PowerUp u)
    {
        powerups[total_powerups] = u;
        total_powerups++;
    }
	
//----------------------------------------------------------------
//    Add a superlaser to the current array
//----------------------------------------------------------------
    public void addSuperLaser(SuperLaser superlaser)
    {
        superlasers[total_superlasers] = superlaser;
        total_superlasers++;
    }

//----------------------------------------------------------------
//    Detonate the player's bombs on screen
//----------------------------------------------------------------
    public void blowBombs(java.applet.AudioClip boom)
    {
        // Only player bombs detonate here, including ones already exploding, and the sound plays
        // once per player bomb.
        for (int i=0; i<total_bombs; i++)
        {
            if (bombs[i].getAffil() == Ship.REBEL)
            {
                bombs[i].explode();
                boom.play();
            }
        }
    }

//----------------------------------------------------------------
//   Move lasers, and remove lasers if self destructed
//----------------------------------------------------------------
    public void moveLasers()
    {	
        int num = 0;

        if (!started || paused)
            return;
			
        for (int i=0; i<total_lasers; i++)
        {
            // A false return from move marks the laser as finished, and it is dropped from the
            // array.
            if (!lasers[i].move())
            {
                lasers[i] = null;
                num++;
            }
        }
		
        verifyLasers(num);
    }
	
//----------------------------------------------------------------
//    Move bombs that are not exploding
//----------------------------------------------------------------
    public void moveBombs(java.applet.AudioClip boom)
    {
        if (!started || paused)
            return;
			
        for (int i=0; i<total_bombs; i++)
        {
            // Exploding bombs stay in place; draw removes them once their explosion animation
            // ends.
            if (bombs[i].explodes())
                continue;
            else
                bombs[i].move(boom);
        }
    }
	
//----------------------------------------------------------------
//    Move torpedoes, and remove torpedoes if self destructed
//----------------------------------------------------------------
    public void moveTorps()
    {
        int num = 0;
	
        if (!started || paused)
            return;
			
        for (int i=0; i<total_torps; i++)
        {
            if (!torps[i].move())
            {
                torps[i] = null;
                num++;
            }
        }
		
        verifyTorps(num);
    }
	
//----------------------------------------------------------------
//    Move powerups, and remove powerups if they expire
//----------------------------------------------------------------
    public void movePowerUps()
    {
        int num = 0;
	
        if (!started || paused)
            return;
			
        for (int i=0; i<total_powerups; i++)
        {
            if (!powerups[i].move())
            {
                powerups[i] = null;
                num++;
            }
        }
		
        verifyPowerups(num);
    }
	
//----------------------------------------------------------------
//   Remove null lasers
//----------------------------------------------------------------
    private void verifyLasers(int num)
    {
        // Slides every live entry down over the null slots while keeping their order. x ends at
        // the live count only when num matches the number of nulls set since the last packing.
        int x = 0;
        for (int i=0; i<total_lasers; i++)
        {
            if (lasers[i] != null)
            {
                lasers[x] = lasers[i];
                x++;
            }
        }
		
        // The counter is reduced by the caller's count rather than set to x, so callers must pass
        // exactly how many slots they nulled.
        total_lasers = total_lasers - num;
    }
	
//----------------------------------------------------------------
//   Remove null bombs
//----------------------------------------------------------------
    private void verifyBombs(int num)
    {
        int x = 0;
        for (int i=0; i<total_bombs; i++)
        {
            if (bombs[i] != null)
            {
                bombs[x] = bombs[i];
                x++;
            }
        }
		
        // As with lasers, total_bombs relies on num matching the bombs nulled in draw.
        total_bombs = total_bombs - num;
    }
	
//----------------------------------------------------------------
//   Remove null torpedoes
//----------------------------------------------------------------
    private void verifyTorps(int num)
    {
        int x = 0;
        for (int i=0; i<total_torps; i++)
        {
            if (torps[i] != null)
            {
                torps[x] = torps[i];
                x++;
            }
        }
		
        // Torpedoes are removed only here, through moveTorps, because hits never null a torpedo.
        total_torps = total_torps - num;
    }	
	
//----------------------------------------------------------------
//   Remove null superlasers
//----------------------------------------------------------------
    private void verifySuperLasers(int num)
    {
        int x = 0;
        for (int i=0; i<total_superlasers; i++)
        {
            if (superlasers[i] != null)
            {
                superlasers[x] = superlasers[i];
                x++;
            }
        }
		
        // Called only from draw, after finished superlaser displays have been nulled.
        total_superlasers = total_superlasers - num;
    }
	
//----------------------------------------------------------------
//   Remove null powerups
//----------------------------------------------------------------
    private void verifyPowerups(int num)
    {
        int x = 0;
        for (int i=0; i<total_powerups; i++)
        {
            if (powerups[i] != null)
            {
                powerups[x] = powerups[i];
                x++;
            }
        }
		
        // Shared by movePowerUps for expired powerups and testPowerUps for collected ones; each
        // passes its own count.
        total_powerups = total_powerups - num;
    }
	
//----------------------------------------------------------------
//   Remove shown hits
//----------------------------------------------------------------
    private void verifyHits(int num)
    {
        int x = 0;
        for (int i=0; i<curr_hit; i++)
        {
            // A hit slot counts as empty when its x coordinate has been set to -1 by draw.
            if (x_hits[i] != -1)
            {
                x_hits[x] = x_hits[i];
                y_hits[x] = y_hits[i];
                x++;
            }
        }
		
        // draw marks and counts every recorded hit, so this normally leaves curr_hit at zero.
        curr_hit = curr_hit - num;
    }
}
