/*
 * Models a beam timed by curr_time, which only addTime advances: before 2000 draw shows a thin
 * white aiming line, from 2000 the full beam, and after 3000 draw reports it done.
 */
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Graphics;

class SuperLaser
{
	private int curr_time;
	private int affiliation;
	private int x;
	private int y;
	private int width;
	private int height;
	private int damage;
	private int w;
	private static AudioClip launch;
	private static boolean moo;
	
	public SuperLaser(int side, int startX, int startY, int w, int h)
	{
		affiliation = side;
		x = startX;
		y = startY;
		width = w;
		height = h;
		// width and height hold the level size, while w is the fixed 150 that getWidth reports.
		this.w = 150;
		damage = 500;
	}
	
	public static void setSound(AudioClip sound)
	{
		launch = sound;
	}
	
	public static void setCowLevel(boolean flag)
	{
		moo = flag;
	}
	
	public void addTime(int num)
	{
		// The sound plays only if curr_time is exactly 2000 here, so it depends on the step sizes
		// passed in.
		if (curr_time == 2000)
			launch.play();
		curr_time += num;
	}
	
	public boolean draw(Graphics page)
	{
		// REBEL beams reach the top, the others reach the level height.
		int end_y = affiliation == Ship.REBEL ? 0 : height;
		
		if (curr_time >= 2000)
		{
			double x_draw_point = x - 50;
			int direction = affiliation == Ship.REBEL ? -1 : 1;
			double x_increment = 1;
			
			double color_value;
			Color the_color;
			for (int idx = 0; idx < 100; idx++)
			{
				// A parabola of 0 at idx 0 and 255 at idx 50 (idx 99 gives about 10), so the lines
				// are brightest at the centre.
				color_value = -.102 * (idx - 50) * (idx - 50) + 255;
				
				if (moo && affiliation == Ship.EMPIRE)
					the_color= new Color((int) color_value, (int) color_value, (int) color_value);
				else
				if (affiliation == Ship.REBEL )
					the_color = new Color((int) color_value, 0, 0);
				else
					the_color = new Color(0, (int) color_value, 0);
				
				page.setColor(the_color);

				// Each line fans from the ship point to x-50..x+49 over 50 pixels, then runs
				// straight on to end_y.
				page.drawLine(x, y, (int) x_draw_point, y + direction * 50);
				//draw the straight down and perpendicular lines
				page.drawLine((int) x_draw_point, y + direction * 50, (int)x_draw_point, end_y);
				x_draw_point += x_increment;
			}
		}
		else
		{
			page.setColor(Color.white);
			page.drawLine(x, y, x, end_y);
		}
		
		return (curr_time > 3000);
	}
	
	public boolean active()
	{
		// Strictly greater, so at exactly 2000 the beam is drawn but not yet active.
		return curr_time > 2000;
	}
	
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
}
