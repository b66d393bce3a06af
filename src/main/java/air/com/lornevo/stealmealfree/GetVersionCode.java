/*
 * Prints the fixed version string 1.0.1 to standard output and exits.
 */
package air.com.lornevo.stealmealfree;

public class GetVersionCode
{
   public static void main(String[] args)
   {
      System.out.println("1.0.1");
   }
}
