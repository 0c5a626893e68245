package melterio

/**
 * The id-0 branch yields Unit from finish(); only other ids return the factory.
 */
public class FinishOrFactoryLambda : () -> Any {
  private val id: Int

  private val fragment: MelteRioFragment

  public constructor(fragment: MelteRioFragment, id: Int) : super() {
    this.id = id
    this.fragment = fragment
  }

  // Id 0 closes the screen, any other id hands out the view model factory.
  public override fun invoke(): Any {
    return when {
      id == 0 -> {
        this.fragment.requireActivity().finish()
      }
      else -> {
        this.fragment.viewModelFactory
      }
    }
  }
}
