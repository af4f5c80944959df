/*
 * Tracks the player's score, lives, ship stats, ammunition and timed bonuses, and wraps a Ship
 * that does the drawing, moving and firing. The constructor, the two bonus-ship upgrades and the
 * respawn in checkShip each build a fresh Ship from the same 17-entry stat array. setBonusShips
 * must run before changeToNaboo or changeToFalcon, because those read its static images and stat
 * arrays. addTime advances the super laser and the four timed effects, and getPowerUp starts
 * effects, raises stats and adds ammunition. die and checkShip work as a pair: die takes one life
 * and clears take_life, and checkShip sets it again once the explosion ends and a new ship is
 * built.
 */
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

class Player
{ private long score;
  /**
   * ship_stats holds power, armor and speed at 0 to 2; num_weapons is indexed by the WEP_
   * constants; temp_active and temp_timer are indexed 0 rapid fire, 1 triple missile, 2 double
   * shot, 3 invincible, matching the labels in draw.
   */
  private int lives,
              curr_wep,
              max_health,
              num_lasers,
              num_weapons[],
              ship_stats[],
              temp_timer[];
  /**
   * Shared by every Player and laid out like the constructor's stats array.
   */
  private static int static_naboo_stats[],
                     static_falcon_stats[];
  private boolean temp_active[];
  private int width, height,
              left_border, right_border;
  /**
   * take_life lets die subtract only one life per destroyed ship, however often it is called while
   * health stays at or below zero.
   */
  private boolean take_life,
                  super_laser_fire;
  // records only the time the super laser is firing
  private int super_laser_timer;
  private boolean naboo_fighter,millenium_falcon;
  private Image image;
  private static Image naboo, falcon;
  private ImageObserver observer;
  /**
   * Timers count up in the units passed to addTime, and an effect ends once its timer exceeds this
   * value. Invincibility that starts at 8500 therefore lasts just over 1500 units.
   */
  private final int TEMP_MAX_TIME = 10000;
  /**
   * These indexes match the SPEND power-up indexes 0 to 3, so getPowerUp can use the power-up
   * index directly. The Weapon constants checked in fire are a separate set.
   */
  private final int WEP_TORPEDO = 0,
                    WEP_BOMB = 1,
                    WEP_SBOMB = 2,
                    WEP_SLASER = 3;
  /**
   * Replaced on upgrade and respawn, so a Ship taken earlier from getShip stops being the live
   * one.
   */
  private Ship ship;

  /**
   * stats layout: 0 to 2 power, armor, speed; 3 bombs; 4 torpedoes; 5 max health; 6 laser count.
   */
  public Player(Image shipimg, Image[] exp, int[] stats, ImageObserver ob,
                int maxx, int maxy)
   { score = 0;
     lives = 3;
     // Only power, armor and speed are kept here; ammunition, health and laser count go into their
     // own fields.
     ship_stats = new int[3];
     ship_stats[0] = stats[0];
     ship_stats[1] = stats[1];
     ship_stats[2] = stats[2];
     num_weapons = new int[4];
     num_weapons[WEP_BOMB]     = stats[3];
     num_weapons[WEP_TORPEDO]  = stats[4];
     num_weapons[WEP_SBOMB]    = 0;
     num_weapons[WEP_SLASER]   = 0;
     max_health = stats[5];
     num_lasers = stats[6];
     temp_active = new boolean[4];
     temp_active[0] = false;
     temp_active[1] = false;
     temp_active[2] = false;
     temp_active[3] = false;
     temp_timer = new int[4];
     temp_timer[0] = 0;
     temp_timer[1] = 0;
     temp_timer[2] = 0;
     temp_timer[3] = 0;
     take_life = true;
     naboo_fighter = false;
     millenium_falcon = false;
     super_laser_fire = false;
     super_laser_timer = 0;
     // ship stats: 17 entries, the rest zero
     ship = new Ship(shipimg,exp,new int[]{280,330,Ship.REBEL,max_health,
                                   ship_stats[1],ship_stats[0],
                                   num_lasers,0,0,0,0,0,0,0,0,0,0},new int[]{},ob,maxx,maxy);
     // The play area is maxx by maxy; right_border covers the full width until changeBorders
     // narrows it.
     width = maxx;
     height = maxy;
     left_border = 0;
     right_border = width;
     image = shipimg;
     observer = ob;
   }
  public static void setBonusShips(Image nab, Image fal, int[] nabstats,
                                   int[] falstats)
   { naboo = nab;
     falcon = fal;
     static_naboo_stats = nabstats;
     static_falcon_stats = falstats;
   }
  /**
   * Works only from the starting ship. Torpedoes and bombs are added to the current counts, while
   * the new ship starts at the Naboo maximum health and any running timed effects are cancelled.
   */
  public void changeToNaboo()
   { // bonus of 10000 and a new Naboo fighter with full health
     // and a short invincibility
     if (!naboo_fighter && !millenium_falcon)
      { ship_stats[0] = static_naboo_stats[0];
        ship_stats[1] = static_naboo_stats[1];
        ship_stats[2] = static_naboo_stats[2];
        num_weapons[WEP_TORPEDO] += static_naboo_stats[4];
        num_weapons[WEP_BOMB]    += static_naboo_stats[3];
        max_health = static_naboo_stats[5];
        num_lasers = static_naboo_stats[6];
        // change appearance and properties
        image = naboo;
        naboo_fighter = true;
        super_laser_fire = false;
        super_laser_timer = 0;
        ship = new Ship(image,ship.getExp(),new int[]{280,330,Ship.REBEL,max_health,
                                              ship_stats[1],ship_stats[0],
                                              num_lasers,0,0,0,0,0,0,0,0,0,0},new int[]{},
                                                           observer,width,height);
        // start invincibility
        temp_active[3] = true;
        temp_timer[3] = 8500;
        temp_timer[0] = 0;
        temp_timer[1] = 0;
        temp_timer[2] = 0;
        temp_active[0] = false;
        temp_active[1] = false;
        temp_active[2] = false;
        score += 10000;
      }
   }
  /**
   * Unlike the Naboo upgrade, this replaces the torpedo and bomb counts instead of adding to them,
   * and grants one super bomb and one super laser.
   */
  public void changeToFalcon()
   { // bonus of 25000 for changing Naboo-Falcon (Falcon must be 'earned'
     // after the Naboo transition)
     if (naboo_fighter && !millenium_falcon)
      { ship_stats[0] = static_falcon_stats[0];
        ship_stats[1] = static_falcon_stats[1];
        ship_stats[2] = static_falcon_stats[2];
        num_weapons[WEP_TORPEDO] = static_falcon_stats[4];
        num_weapons[WEP_BOMB]    = static_falcon_stats[3];
        num_weapons[WEP_SBOMB]    = 1;
        num_weapons[WEP_SLASER]    = 1;
        max_health = static_falcon_stats[5];
        num_lasers = static_falcon_stats[6];
        // change appearance and properties
        image = falcon;
        millenium_falcon = true;
        super_laser_fire = false;
        super_laser_timer = 0;
        ship = new Ship(image,ship.getExp(),new int[]{280,330,Ship.REBEL,max_health,
                                              ship_stats[1],ship_stats[0],
                                              num_lasers,0,0,0,0,0,0,0,0,0,0},new int[]{},
                                                           observer,width,height);
        // start invincibility
        temp_active[3] = true;
        temp_timer[3] = 8500;
        temp_timer[0] = 0;
        temp_timer[1] = 0;
        temp_timer[2] = 0;
        temp_active[0] = false;
        temp_active[1] = false;
        temp_active[2] = false;
        score += 25000;
      }
   }
  public boolean hasFalcon()
   { return millenium_falcon;
   }
  /**
   * Movement is frozen while the super laser fires. Each direction moves only if there is more
   * than one speed step of room: with speed 5 and border 0, UP works only while the ship's y is
   * above 5. The border argument is the top limit; left and right use changeBorders.
   */
  public void move(int dir, int border)
   { if (!super_laser_fire)
      { if (dir == Ship.UP && ship.getY() > border + ship_stats[2])
         ship.move(dir,ship_stats[2]);
        if (dir == Ship.DOWN && ship.getY() + ship.getHeight() < height - ship_stats[2] - 1)
         ship.move(dir,ship_stats[2]);
        if (dir == Ship.LEFT && ship.getX() > ship_stats[2] + left_border)
         ship.move(dir,ship_stats[2]);
        if (dir == Ship.RIGHT && ship.getX() + ship.getWidth() < right_border - ship_stats[2] - 1)
         ship.move(dir,ship_stats[2]);
      }
   }
  public void changeBorders(int left, int right)
   { left_border = left;
     right_border = right;
   }
  public boolean superLaserFire() { return super_laser_fire; }
  public Ship getShip() { return ship; }
  /**
   * Active effect notices stack upward so the last one ends near y 399: with two active, they
   * start at 399 - 30 = 369 and are drawn at 369 and 384.
   */
  public void draw(Graphics g)
   { String temp_label[] = new String[]{"RAPID FIRE",
                                           "TRIPLE MISSILE",
                                           "DOUBLE SHOT",
                                           "INVINCIBLE"};
     int y_start_for_temp_notices, active_temp;
     if (ship != null)
      { active_temp = 0;
        ship.draw(g);
        g.setFont(new Font("Helvetica",Font.BOLD,12));
        g.setColor(Color.yellow);
        for (int i = 0; i < temp_active.length; i++)
         if (temp_active[i])
          active_temp++;
        y_start_for_temp_notices = 399 - active_temp * 15;
        int k = 0;
        for (int i = 0; i < temp_active.length; i++)
         if (temp_active[i])
          { g.drawString(temp_label[i],490,y_start_for_temp_notices + 15 * k);
            k++;
          }
        // Invincibility also draws a ring 7 pixels outside the ship on each side.
        if (temp_active[3])
         g.drawOval(ship.getX() - 7, ship.getY() - 7,
                    ship.getWidth() + 14, ship.getHeight() + 14);
        g.setColor(Color.white);
        g.drawString("POWER: " + ship_stats[0],510,35);
        g.drawString("ARMOR: " + ship_stats[1],510,50);
        g.drawString("SPEED: " + ship_stats[2],510,65);
      }
   }
  /**
   * Nothing fires during the super laser. At most one special weapon goes per call, and it spends
   * one unit of its ammunition. Triple missile spends nothing but needs timed effect 1. The laser
   * check is a separate if, so a laser shot is never limited by ammunition. sound is played for
   * every shot taken.
   */
  public void fire(Level level, int type, AudioClip sound)
   { if (!super_laser_fire)
      { if (type == Weapon.TORPEDO && num_weapons[WEP_TORPEDO] > 0)
         { ship.fire(Ship.UP,type,level);
           num_weapons[WEP_TORPEDO]--;
           sound.play();
         }
        else if (type == Weapon.BOMB && num_weapons[WEP_BOMB] > 0)
         { ship.fire(Ship.UP,type,level);
           num_weapons[WEP_BOMB]--;
           sound.play();
         }
        else if (type == Weapon.SUPER_LASER && num_weapons[WEP_SLASER] > 0)
         { ship.fire(Ship.UP,type,level);
           num_weapons[WEP_SLASER]--;
           super_laser_fire = true;
           sound.play();
         }
        else if (type == Weapon.SUPER_BOMB && num_weapons[WEP_SBOMB] > 0)
         { ship.fire(Ship.UP,type,level);
           num_weapons[WEP_SBOMB]--;
           sound.play();
         }
        else if (type == Weapon.TRIPLE_MISSILE && temp_active[1])
         { ship.fire(Ship.UP,type,level);
           sound.play();
         }
        if (type == Weapon.LASER)
         { ship.fire(Ship.UP,type,level);
           sound.play(); }
      }
   }
  /**
   * The super laser stops after 2000 accumulated units.
   */
  public void addTime(int time)
   { if (super_laser_fire)
      { super_laser_timer += time;
        if (super_laser_timer >= 2000)
         { super_laser_fire = false;
           super_laser_timer = 0;
         }
      }
     if (temp_active[0])
      { temp_timer[0] += time;
        if (temp_timer[0] > TEMP_MAX_TIME)
         { temp_timer[0] = 0;
           temp_active[0] = false;
         }
      }
     if (temp_active[1])
      { temp_timer[1] += time;
        if (temp_timer[1] > TEMP_MAX_TIME)
         { temp_timer[1] = 0;
           temp_active[1] = false;
         }
      }
     // While double shot is active, each call sets the ship to twice the base laser count. On
     // expiry it goes back to num_lasers.
     if (temp_active[2])
      { ship.changeNumLasers(num_lasers*2);
        temp_timer[2] += time;
        if (temp_timer[2] > TEMP_MAX_TIME)
         { temp_active[2] = false;
           temp_timer[2] = 0;
           ship.changeNumLasers(num_lasers);
         }
      }
     if (temp_active[3])
      { temp_timer[3] += time;
        if (temp_timer[3] > TEMP_MAX_TIME)
         { temp_active[3] = false;
           temp_timer[3] = 0;
         }
      }
   }
  /**
   * Cancels every timed effect, invincibility included, and undoes any laser doubling.
   */
  public void resetTimers()
   { for (int i = 0; i < temp_timer.length; i++)
      { temp_timer[i] = 0;
        temp_active[i] = false;
      }
     ship.changeNumLasers(num_lasers);
   }
  /**
   * Once the explosion animation reports it has finished, a new ship is built at full health, with
   * invincibility from 9000, leaving just over 1000 units.
   */
  public void checkShip(ImageObserver o)
   { if (ship != null && ship.explodes())
      if (ship.advanceExplosion())
       { ship = new Ship(image,ship.getExp(),new int[]{280,330,Ship.REBEL,max_health,
                                              ship_stats[1],ship_stats[0],
                                              num_lasers,0,0,0,0,0,0,0,0,0,0},new int[]{},
                                                           o,width,height);
         temp_active[3] = true;
         temp_timer[3] = 9000;
         temp_timer[0] = 0;
         temp_timer[1] = 0;
         temp_timer[2] = 0;
         temp_active[0] = false;
         temp_active[1] = false;
         temp_active[2] = false;
         // This lets die take a life from the new ship.
         take_life = true; }
   }
  /**
   * The power-up's score is added for every type.
   */
  public void getPowerUp(PowerUp pu, int l_num)
   { int i, max_power, max_armor, max_speed;
     addScore(pu.getScore());
     if (pu.getType() == PowerUp.PERM)
      { max_power = (millenium_falcon) ? 12 : 8;
        max_armor = (millenium_falcon) ? 10 : 6;
        max_speed = (millenium_falcon) ? 14 : 12;
        ship_stats[pu.getIndex()]++;
        if (ship_stats[0] > max_power) ship_stats[0] = max_power;
        if (ship_stats[1] > max_armor) ship_stats[1] = max_armor;
        if (ship_stats[2] > max_speed) ship_stats[2] = max_speed;
        ship.changeDamage(ship_stats[0]);
        ship.changeArmor(ship_stats[1]);
      }
     if (pu.getType() == PowerUp.SPEND)
      { if (pu.getIndex() != 4)
         { num_weapons[pu.getIndex()]++;
           // torpedo pickups give two
           if (pu.getIndex() == WEP_TORPEDO) num_weapons[WEP_TORPEDO]++;
         }
        else
         { i = (l_num >= 5) ? 2 : 1;
           ship.setShields(ship.getHealth()+i);
           if (ship.getHealth() > max_health) ship.setShields(max_health);
         }
      }
     if (pu.getType() == PowerUp.TEMP)
      { temp_active[pu.getIndex()] = true;
        temp_timer[pu.getIndex()] = 0;
      }
   }
  public int addScore(int s) { score += s; return s; }
  /**
   * Returns true once lives reach zero.
   */
  public boolean die()
   { if (ship.getHealth() <= 0 && take_life)
      { lives--;
        take_life = false;
      }
     return lives <= 0;
   }
  /**
   * Returns 0 when no ship exists.
   */
  public int getHealth()
   { int h = 0;
     if (ship != null)
      h = ship.getHealth();
     return h;
   }
  public void resetHealth() { ship.setShields(max_health); }
  public boolean rapidFire() { return temp_active[0]; }
  public boolean tripleMissile() { return temp_active[1]; }
  public boolean invincible() { return temp_active[3]; }
  public int getMaxHealth() { return max_health; }
  public int getLives() { return lives; }
  public int getBombs() { return num_weapons[WEP_BOMB]; }
  public int getTorps() { return num_weapons[WEP_TORPEDO]; }
  public int getSuperBombs() { return num_weapons[WEP_SBOMB]; }
  public int getSuperLasers() { return num_weapons[WEP_SLASER]; }
  public long getScore() { return score; }
}
