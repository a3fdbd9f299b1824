/*
 * Times float multiplication against int multiplication with System.currentTimeMillis and prints
 * the results. Each test runs 50 rounds of 10000 multiplications, printing every round's
 * milliseconds and then the total divided by 50. main creates a GP2x, runs both tests and destroys
 * it.
 */
package com.renleza.sdllaser;

import val.gp2x.GP2x;

public class FloatingPointTest {

  //
  // constructor
  //

  public FloatingPointTest(GP2x gp2x ) {
  }

  public void mainGameLoop() throws Exception {

	  float factorA = 0.25f;
	  float factorB = 0.3f;
	  float product = 0;

	  long startTime;
	  long endTime;
	  long totalTime = 0;


  System.out.println("starting test...");
  System.out.println("starting float test");

	  // test float


	  for ( int j=0; j< 50;j++ ) {

			 startTime = System.currentTimeMillis();

			 for ( int i=0; i< 10000;i++ ) {

			 		product = factorA * factorB;

			 }


			 endTime =  System.currentTimeMillis();

			 System.out.println( "Total float time: "+ (endTime - startTime) );

			 totalTime = totalTime + (endTime - startTime);

	  }

	  // Integer division truncates, so a total of 37 ms over 50 rounds prints 0.
	  System.out.println("Average on float: "+(totalTime / 50));







	  // test int

	  int intA = 2;
	  int intB = 3;
	  int intProduct = 0;

	  // Reset so the int average does not include the float rounds.
	  totalTime = 0;

	  System.out.println("starting int test");

	  for ( int j=0; j< 50;j++ ) {

				 startTime = System.currentTimeMillis();

				 for ( int i=0; i< 10000;i++ ) {


						 intProduct = intA * intB;

				 }


				 endTime =  System.currentTimeMillis();

				 System.out.println( "Total int time: "+ (endTime - startTime) );

				 totalTime = totalTime + (endTime - startTime);

		  }

		  System.out.println("Average on int: "+(totalTime / 50));





	  }

  //
  // main
  //


  public static void main(String[] args) {
    try {
      GP2x gp2x = new GP2x();


      FloatingPointTest fp = new FloatingPointTest(gp2x);

      fp.mainGameLoop();

      gp2x.destroy();

      } catch (Exception e) {
		  // Any exception, including one while creating GP2x, is printed, and destroy is then
		  // skipped.
		  System.out.println( e );
      }
    }



}
