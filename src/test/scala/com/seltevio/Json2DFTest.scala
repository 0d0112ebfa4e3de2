/*
 * Runs Json2DF.main on an example JSON file and checks that the captured console output contains
 * the expected schema lines and table rows.
 */
package com.seltevio

import java.io.ByteArrayOutputStream
import org.junit.Assert.assertTrue
import org.junit.Test

class Json2DFTest {
  @Test def showsEachCustomer(): Unit = {
    val out = new ByteArrayOutputStream()
    Console.withOut(out) { Json2DF.main(Array("examples/metafile1.json")) }
    val printed = out.toString("UTF-8")
    for (line <- Seq(" |-- id: integer (nullable = true)", "|  2|  bob| rome| 41|       |",
        " |-- note: string (nullable = true)", "|  8|    cup|   red|  3|fragile|"))
      // The missing line becomes the failure message, so a failing run shows which text was
      // absent.
      assertTrue(line, printed.contains(line))
  }
}
