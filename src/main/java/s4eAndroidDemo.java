/*
 * Forwards each demo-mode call unchanged to the matching static method of ApplicationDemo,
 * printing a short marker for three of them.
 */
import com.herocraft.game.ApplicationDemo;

class s4eAndroidDemo {
	public void s4eAndroidDemoStartDemo(){
		System.out.println("ad.sD");
		ApplicationDemo.startDemo();
	}
	public void s4eAndroidDemoProcessCommands(){
		ApplicationDemo.processCommands();
	}
	
	public void s4eAndroidDemoForDemo(String sl){
		System.out.println("ad.fD");
		ApplicationDemo.forDemo(sl);
	}
	
	/**
	 * Returns ApplicationDemo's answer as is.
	 */
	public boolean s4eAndroidDemoProcessCommandFromNative(String cmd, String params){
		System.out.println("ad.pCFN");
		return ApplicationDemo.processCommandFromNative(cmd, params);
	}
}
